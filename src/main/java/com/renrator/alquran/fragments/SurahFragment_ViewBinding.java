/*
 * Connects SurahFragment's list, shimmer placeholder, error panel, retry button and error text to
 * an inflated layout, and sends debounced clicks on the retry button to the fragment's retry
 * method. unbind clears those fields and the button's listener. A second unbind throws because the
 * first call nulls target.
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

public class SurahFragment_ViewBinding implements Unbinder {
  private SurahFragment target;

  private View view7f080009;

  public SurahFragment_ViewBinding(final SurahFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.shimmerloading = Utils.findRequiredViewAsType(source, R.id.shimmerloading, "field 'shimmerloading'", LinearLayout.class);
    target.no_internet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'no_internet'", RelativeLayout.class);
    // The retry button is found once as a View for the listener and then cast to Button for the
    // field, so both refer to the same view.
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
  }

  @Override
  public void unbind() {
    SurahFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.shimmerloading = null;
    target.no_internet = null;
    target.Retrybtn = null;
    target.txtErorMsg = null;

    // Detaching the listener drops its captured reference to the fragment.
    view7f080009.setOnClickListener(null);
    view7f080009 = null;
  }
}
