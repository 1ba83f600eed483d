package com.renrator.alquran.utils;

import java.io.Serializable;

public class Config implements Serializable {
    //change it with your own key
    public static final String LICENSE_KEY ="YOUR_LICENSE_KEY";

    //change it with your own id
    public static String PRO_SUB = "";
    /**
     * PRO_SUB starts empty, and PRO_SUB and PRO_SUB_MONTHLY are not final, so they can be
     * reassigned at runtime; PRO_SUB_YEARLY cannot.
     */
    public static String PRO_SUB_MONTHLY = "sub_month_aq";
    public static final String PRO_SUB_YEARLY = "sub_year_aq";

    //Shared prefrence
    public static final String PREFRENCE = "prefrence";
    /**
     * Changing any key string means lookups stop matching values saved under the old string.
     */
    public static final String PREF_KEY_SURAH = "key_surah_114_all_jan22";
    public static final String PREF_KEY_SURAH_AUDIO = "key_surah_audio_jan22";
    public static final String PREMIUM_POPUP_KEY = "premium_popup";

    public static final String QURAN_KEY_ARABIC = "quran_arabic_para2021";
    public static final String QURAN_KEY_GUJ = "quran_gujarati_para2021";
    public static final String QURAN_KEY_AUDIO = "quran_arabic_audio_para_oct";
    public static final String QURAN_KEY_TARJUMAH_AUDIO = "quran_tarjumah_audio_para2021";
    public static final String QURAN_KEY_TARJUMAH = "quran_tarjumah_para_oct";


    //Onesignal key
    public static String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
}
