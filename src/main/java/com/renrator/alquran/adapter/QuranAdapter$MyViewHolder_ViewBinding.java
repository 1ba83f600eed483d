/*
 * Fills a QuranAdapter.MyViewHolder's view fields from an inflated card: the constructor finds the
 * para-count text and the card by id in the source view, using a lookup that requires each view to
 * exist with that type, and unbind sets both fields back to null.
 */
package com.renrator.alquran.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrator.alquran.R;

public class QuranAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuranAdapter.MyViewHolder target;

  public QuranAdapter$MyViewHolder_ViewBinding(QuranAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.quran_para_count = Utils.findRequiredViewAsType(source, R.id.quran_para_count, "field 'quran_para_count'", TextView.class);
    target.quran_card = Utils.findRequiredViewAsType(source, R.id.quran_card, "field 'quran_card'", CardView.class);
  }

  @Override
  public void unbind() {
    QuranAdapter.MyViewHolder target = this.target;
    // Clearing target before the fields means a second unbind fails here instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quran_para_count = null;
    target.quran_card = null;
  }
}
