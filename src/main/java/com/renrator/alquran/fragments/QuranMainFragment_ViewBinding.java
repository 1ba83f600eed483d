/*
 * Binds QuranMainFragment's four ad containers, its list of six menu cards and the cards' click
 * handlers to an inflated layout, and reverses all of it in unbind. Each card id is looked up
 * twice. The first lookup returns a plain View that gets a debounced click listener calling the
 * matching open method. The second returns a CardView that is gathered into cardViewList. The six
 * listener views are held in their own fields so that unbind can detach them, and unbind throws if
 * the binding was already cleared.
 */
package com.renrator.alquran.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrator.alquran.R;
import com.facebook.ads.NativeAdLayout;

public class QuranMainFragment_ViewBinding implements Unbinder {
  private QuranMainFragment target;

  /**
   * view7f0801cb through view7f0801d0 each hold one card's click source; they are the same view
   * objects that end up in cardViewList.
   */
  private View view7f0801cb;

  private View view7f0801ce;

  private View view7f0801cc;

  private View view7f0801d2;

  private View view7f0801d3;

  private View view7f0801d0;

  public QuranMainFragment_ViewBinding(final QuranMainFragment target, View source) {
    this.target = target;

    View view;
    target.adContainerViewBig1 = Utils.findRequiredViewAsType(source, R.id.adContainerViewBig1, "field 'adContainerViewBig1'", FrameLayout.class);
    target.adContainerViewBig2 = Utils.findRequiredViewAsType(source, R.id.adContainerViewBig2, "field 'adContainerViewBig2'", FrameLayout.class);
    target.adContainerNative = Utils.findRequiredViewAsType(source, R.id.adContainerNative, "field 'adContainerNative'", FrameLayout.class);
    target.adContainerViewNativeFB = Utils.findRequiredViewAsType(source, R.id.adContainerViewNativeFB, "field 'adContainerViewNativeFB'", NativeAdLayout.class);
    view = Utils.findRequiredView(source, R.id.quran_arabic, "method 'openQuranArabic'");
    view7f0801cb = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on a later pass of
    // the main thread, so a fast double tap on a card does not run the open method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQuranArabic();
      }
    });
    view = Utils.findRequiredView(source, R.id.quran_guj, "method 'openQuranGUJ'");
    view7f0801ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQuranGUJ();
      }
    });
    view = Utils.findRequiredView(source, R.id.quran_audio, "method 'openQuranAudio'");
    view7f0801cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQuranAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.quran_tarjumah, "method 'openQuranTarjumah'");
    view7f0801d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQuranTarjumah();
      }
    });
    view = Utils.findRequiredView(source, R.id.quran_tarjumah_audio, "method 'openQuranTarjumahAudio'");
    view7f0801d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQuranTarjumahAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.quran_kunzul_iman, "method 'openQuranKunzulIman'");
    view7f0801d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQuranKunzulIman();
      }
    });
    // listFilteringNull builds the list from the six lookups; each lookup is required and fails on
    // a missing id, so the list holds all six cards in the order given by the BindViews
    // annotation.
    target.cardViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.quran_arabic, "field 'cardViewList'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.quran_guj, "field 'cardViewList'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.quran_audio, "field 'cardViewList'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.quran_tarjumah, "field 'cardViewList'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.quran_tarjumah_audio, "field 'cardViewList'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.quran_kunzul_iman, "field 'cardViewList'", CardView.class));
  }

  @Override
  public void unbind() {
    QuranMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainerViewBig1 = null;
    target.adContainerViewBig2 = null;
    target.adContainerNative = null;
    target.adContainerViewNativeFB = null;
    target.cardViewList = null;

    // Detaching each listener drops its reference to the fragment, so a view that outlives the
    // fragment does not keep it reachable.
    view7f0801cb.setOnClickListener(null);
    view7f0801cb = null;
    view7f0801ce.setOnClickListener(null);
    view7f0801ce = null;
    view7f0801cc.setOnClickListener(null);
    view7f0801cc = null;
    view7f0801d2.setOnClickListener(null);
    view7f0801d2 = null;
    view7f0801d3.setOnClickListener(null);
    view7f0801d3 = null;
    view7f0801d0.setOnClickListener(null);
    view7f0801d0 = null;
  }
}
