package com.renrator.alquran.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's purchase state, kept in the app's preference file. Only a purchase confirmed by
 * billing in PremiumActivity sets it; a fresh install is unpaid.
 */
public class Session {

    private static final String KEY_USER_PURCHASED = "user_purchased";

    private final SharedPreferences preferences;

    public Session(Context context) {
        preferences = context.getSharedPreferences(Config.PREFRENCE, Context.MODE_PRIVATE);
    }

    public boolean isUserPurchased() {
        return preferences.getBoolean(KEY_USER_PURCHASED, false);
    }

    public void setUserPurchased(boolean purchased) {
        preferences.edit().putBoolean(KEY_USER_PURCHASED, purchased).commit();
    }
}
