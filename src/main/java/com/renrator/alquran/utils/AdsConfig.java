package com.renrator.alquran.utils;

import java.io.Serializable;

public class AdsConfig implements Serializable {
    /**
     * Only the exact string "MAX" selects AppLovin MAX in AdsManager; any other value uses
     * Facebook Audience Network.
     */
    public static String AD_TYPE = "MAX";
    public static String MAX_BANNER_AD_ID = "YOUR_MAX_BANNER_AD_ID"; //Banner ad id of max
    public static String MAX_INTER_AD_ID = "YOUR_MAX_INTER_AD_ID"; //Interstitial ad id of max
    public static String MAX_NATIVE_AD_ID = "YOUR_MAX_NATIVE_AD_ID"; //Native ad id of max
    public static String MAX_BIG_BANNER_AD_ID = "YOUR_MAX_BIG_BANNER_AD_ID"; //Big Banner ad id of max
    public static String FB_BIG_BANNER_AD_ID = "YOUR_FB_BIG_BANNER_AD_ID"; //FAN Big Banner ad id of fan
    public static String FB_SMALL_BANNER_AD_ID = "YOUR_FB_SMALL_BANNER_AD_ID"; //FAN Small Banner ad id of fan
    public static String FB_INTER_AD_ID = "YOUR_FB_INTER_AD_ID"; //Interstitial ad id of FAN
    public static String FB_NATIVE_AD_ID = "YOUR_FB_NATIVE_AD_ID"; //Native ad id of FAN
    /**
     * showInterAd shows an ad once every SHOW_INTER_ON_CLICKS + 1 calls, so with 4 that is the
     * 5th, 10th and 15th call.
     */
    public static int SHOW_INTER_ON_CLICKS = 4; //Interstitial Ad on Clicks

    /*
     * Ad Types :
     * Max: Applovin Max mediation
     * FAN: Facebook Audience Network
     * */
}
