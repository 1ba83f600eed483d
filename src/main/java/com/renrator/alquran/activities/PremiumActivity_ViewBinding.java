/*
 * Finds PremiumActivity's two subscription buttons by id and assigns them to its fields. unbind
 * clears them and can run once per binding.
 */
package com.renrator.alquran.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrator.alquran.R;

public class PremiumActivity_ViewBinding implements Unbinder {
    private PremiumActivity target;

    public PremiumActivity_ViewBinding(PremiumActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    public PremiumActivity_ViewBinding(PremiumActivity target, View source) {
        this.target = target;

        target.btn_sub_monthly = Utils.findRequiredViewAsType(source, R.id.btn_sub_monthly, "field 'btn_sub_monthly'", Button.class);
        target.btn_sub_yearly = Utils.findRequiredViewAsType(source, R.id.btn_sub_yearly, "field 'btn_sub_yearly'", Button.class);
    }

    @Override
    public void unbind() {
        PremiumActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_sub_monthly = null;
        target.btn_sub_yearly = null;
    }
}
