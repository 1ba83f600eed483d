/*
 * Thin wrappers over SharedPreferences in private mode. Callers mostly choose the file name and
 * key, and each write uses commit() and returns whether it succeeded. Besides generic string and
 * int storage, it keeps a premium-popup timestamp in the "premium_popup" file and can wipe the
 * whole "DashPREFERENCES2" file. setPreferenceOfPremium writes the timestamp and
 * checkPreferenceOfPremium reads it back.
 */
package com.renrator.alquran.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class Prefs {

    //key for Saved PDF Pages
    public static final String SAVED_PDF_PAGES = "saved_pdf_pages_prefs";


    public static boolean setPreference(Context context, String shared_prefs_name, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(shared_prefs_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit() writes synchronously and returns the outcome, so the caller gets true only
        // after the value is saved.
        return editor.commit();
    }

    public static boolean setPreferenceOfPDF(Activity context, String shared_prefs_name, String key, int page) {
        SharedPreferences preferences = context.getSharedPreferences(shared_prefs_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, page);
        return editor.commit();
    }

    public static boolean setPreferenceOfPremium(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("premium_popup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the current time plus 5 minutes; for example, a call at 1,000,000 ms stores
        // 1,300,000.
        editor.putLong(Config.PREMIUM_POPUP_KEY, System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5));
        return editor.commit();
    }

    public static boolean checkPreferenceOfPremium(Context context) {
        long currentTime = System.currentTimeMillis();
        // A missing key reads as -1, which is always below the current time, so a file never
        // written makes the method return false.
        long specificTime = context.getSharedPreferences("premium_popup", Context.MODE_PRIVATE).getLong(Config.PREMIUM_POPUP_KEY, -1);

        // Continuing the 1,300,000 example, a check at 1,400,000 returns false. A check at
        // 1,100,000 instead clears the whole "premium_popup" file and returns the commit result.
        if (specificTime < currentTime) {
            return false;
        } else {
            SharedPreferences preferences = context.getSharedPreferences("premium_popup", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            return editor.commit();
        }
    }

    public static int getPreferenceOfPDF(Context context, String shared_prefs_name, String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(shared_prefs_name, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    public static boolean setRamadanCity(Context context, String shared_prefs_name, String key, int city) {
        SharedPreferences preferences = context.getSharedPreferences(shared_prefs_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The city number is saved as a String, so it must be read back with getRamadanCity or
        // getString; getInt on this key would fail with a type mismatch.
        editor.putString(key, String.valueOf(city));
        return editor.commit();
    }

    public static boolean setRamadanCityName(Context context, String shared_prefs_name, String key, String city) {
        SharedPreferences preferences = context.getSharedPreferences(shared_prefs_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, city);
        return editor.commit();
    }


    public static String getRamadanCity(Context context, String shared_prefs_name, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(shared_prefs_name, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }


    public static String getPreference(Context context, String shared_prefs_name, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(shared_prefs_name, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }


    public static boolean clearHijriDatePreference(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DashPREFERENCES2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Clears every key in the "DashPREFERENCES2" file, not a single entry.
        editor.clear();
        return editor.commit();
    }

}
