/*
 * Fills a SurahAdapterNew.MyViewHolder's view fields from an inflated surah card: the constructor
 * finds the id text, the title text and the view button by id in the source view, each lookup
 * requiring that view with that type, and unbind nulls all three fields.
 */
package com.renrator.alquran.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrator.alquran.R;

public class SurahAdapterNew$MyViewHolder_ViewBinding implements Unbinder {
  private SurahAdapterNew.MyViewHolder target;

  public SurahAdapterNew$MyViewHolder_ViewBinding(SurahAdapterNew.MyViewHolder target,
      View source) {
    this.target = target;

    target.surah_id = Utils.findRequiredViewAsType(source, R.id.surah_id, "field 'surah_id'", TextView.class);
    target.surah_title = Utils.findRequiredViewAsType(source, R.id.surah_title, "field 'surah_title'", TextView.class);
    target.view_surah = Utils.findRequiredViewAsType(source, R.id.view_surah, "field 'view_surah'", Button.class);
  }

  @Override
  public void unbind() {
    SurahAdapterNew.MyViewHolder target = this.target;
    // Dropping the target first turns any later unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surah_id = null;
    target.surah_title = null;
    target.view_surah = null;
  }
}
