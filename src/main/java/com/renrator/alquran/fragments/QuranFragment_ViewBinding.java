/*
 * Wires a QuranFragment's views to its fields when constructed against an inflated layout, and
 * undoes that wiring in unbind. The constructor looks up each required view by id. It keeps the
 * retry button in its own field so that its click listener can be removed later, and it routes
 * debounced clicks on that button to the fragment's retry method. A second call to unbind throws,
 * because the first call has already cleared the target reference.
 */
package com.renrator.alquran.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrator.alquran.R;

public class QuranFragment_ViewBinding implements Unbinder {
  private QuranFragment target;

  /**
   * Kept only so unbind can detach the click listener; it holds the same view that is assigned to
   * the fragment's Retrybtn field.
   */
  private View view7f080009;

  public QuranFragment_ViewBinding(final QuranFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.shimmerloading = Utils.findRequiredViewAsType(source, R.id.shimmerloading, "field 'shimmerloading'", LinearLayout.class);
    target.no_internet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'no_internet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.Retrybtn, "field 'Retrybtn' and method 'retry'");
    target.Retrybtn = Utils.castView(view, R.id.Retrybtn, "field 'Retrybtn'", Button.class);
    view7f080009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    target.txtErorMsg = Utils.findRequiredViewAsType(source, R.id.txtErorMsg, "field 'txtErorMsg'", TextView.class);
    target.txtNoConnection = Utils.findRequiredViewAsType(source, R.id.txtNoConnection, "field 'txtNoConnection'", TextView.class);
  }

  @Override
  public void unbind() {
    QuranFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.shimmerloading = null;
    target.no_internet = null;
    target.Retrybtn = null;
    target.txtErorMsg = null;
    target.txtNoConnection = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment,
    // which this binding has already stopped holding above.
    view7f080009.setOnClickListener(null);
    view7f080009 = null;
  }
}
