/*
 * Binds AudioFragment's recycler, shimmer, error panel, retry button and error text by id, and
 * sends retry button clicks through a debouncing listener to retry. unbind nulls all five fields
 * and detaches the listener. Because the first call clears target, a second unbind throws
 * IllegalStateException.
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

public class AudioFragment_ViewBinding implements Unbinder {
  private AudioFragment target;

  /**
   * Kept separately because unbind nulls target.Retrybtn before it removes the listener from this
   * same view.
   */
  private View retryButtonView;

  public AudioFragment_ViewBinding(final AudioFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.shimmerloading = Utils.findRequiredViewAsType(source, R.id.shimmerloading, "field 'shimmerloading'", LinearLayout.class);
    target.no_internet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'no_internet'", RelativeLayout.class);
    // findRequiredView throws if the layout lacks this id, and the description names both the
    // field and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.Retrybtn, "field 'Retrybtn' and method 'retry'");
    target.Retrybtn = Utils.castView(view, R.id.Retrybtn, "field 'Retrybtn'", Button.class);
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.retry();
      }
    });
    target.txtErorMsg = Utils.findRequiredViewAsType(source, R.id.txtErorMsg, "field 'txtErorMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.shimmerloading = null;
    target.no_internet = null;
    target.Retrybtn = null;
    target.txtErorMsg = null;

    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
