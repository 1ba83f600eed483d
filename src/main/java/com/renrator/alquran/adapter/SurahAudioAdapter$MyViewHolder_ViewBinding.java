package com.renrator.alquran.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrator.alquran.R;

/**
 * Fills a SurahAudioAdapter.MyViewHolder's view fields from an inflated audio card: the
 * constructor finds the title text and the card by id in the source view, each lookup requiring
 * that view with that type, and unbind nulls both fields.
 */
public class SurahAudioAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SurahAudioAdapter.MyViewHolder target;

  public SurahAudioAdapter$MyViewHolder_ViewBinding(SurahAudioAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.surah_title = Utils.findRequiredViewAsType(source, R.id.surah_title, "field 'surah_title'", TextView.class);
    target.surah_card = Utils.findRequiredViewAsType(source, R.id.surah_card, "field 'surah_card'", CardView.class);
  }

  @Override
  public void unbind() {
    SurahAudioAdapter.MyViewHolder target = this.target;
    // Clearing target up front means unbinding twice throws here instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surah_title = null;
    target.surah_card = null;
  }
}
