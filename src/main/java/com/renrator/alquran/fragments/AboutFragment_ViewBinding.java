/*
 * Wires AboutFragment's views by id into its fields and connects clicks on the two cards to its
 * emailcard and devcard methods through debouncing listeners. unbind reverses this: it clears
 * every bound field and both listeners. A second unbind call throws, because the first one nulled
 * target.
 */
package com.renrator.alquran.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrator.alquran.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * The clicked views are kept here so unbind can still remove their listeners after it has nulled
   * the fragment's fields.
   */
  private View emailCardView;

  private View devCardView;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.textView_about_version = Utils.findRequiredViewAsType(source, R.id.textView_about_version, "field 'textView_about_version'", TextView.class);
    // The card is looked up once as a plain View, so the same reference serves both the typed
    // field cast and the click listener; a missing id throws with this description in the message.
    view = Utils.findRequiredView(source, R.id.email_card, "field 'email_card' and method 'emailcard'");
    target.email_card = Utils.castView(view, R.id.email_card, "field 'email_card'", CardView.class);
    emailCardView = view;
    // A DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // so a quick double tap calls emailcard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.emailcard();
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_card, "field 'dev_card' and method 'devcard'");
    target.dev_card = Utils.castView(view, R.id.dev_card, "field 'dev_card'", CardView.class);
    devCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.devcard();
      }
    });
    target.adContainerBigBanner = Utils.findRequiredViewAsType(source, R.id.adContainerBigBanner, "field 'adContainerBigBanner'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_about_version = null;
    target.email_card = null;
    target.dev_card = null;
    target.adContainerBigBanner = null;

    emailCardView.setOnClickListener(null);
    emailCardView = null;
    devCardView.setOnClickListener(null);
    devCardView = null;
  }
}
