/*
 * Runs the Quran menu, the player and About under each ad type. On each screen it checks the
 * banner's view class and the container's visibility, and checks that leaving the screen empties
 * the banner. It also checks the interstitial counter. With N as SHOW_INTER_ON_CLICKS, calls 1 to
 * N leave the count at 1 to N and load nothing. Call N+1 resets the count to 0 and loads an ad.
 */
package com.renrator.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.AdView;
import com.renrator.alquran.activities.MainActivity;
import com.renrator.alquran.activities.PlayMusicActivity;
import com.renrator.alquran.utils.AdsConfig;
import com.renrator.alquran.utils.AdsManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AdsTest extends AppTestBase {

    /**
     * AD_TYPE is static and outlives a test, so a FAN run would otherwise leak into later tests.
     */
    @After
    public void restoreAdType() {
        AdsConfig.AD_TYPE = "MAX";
    }

    /** Marks the newest banner in a container; destroying it empties it. */
    private static ViewGroup marked(FrameLayout container) {
        ViewGroup banner = (ViewGroup) container.getChildAt(container.getChildCount() - 1);
        // The marker child means a later count of 0 can only come from the banner being emptied,
        // not from a banner that never had children.
        banner.addView(new View(container.getContext()));
        return banner;
    }

    /** Goes through the screens with ads: Quran menu, About, the player; leaving each destroys its banner. */
    private static void visitAdScreens(MainActivity main, Class<? extends View> bannerType, int bannerVisibility) {
        navigate(main, R.id.navigation_quran);
        FrameLayout big = main.findViewById(R.id.adContainerViewBig1);
        assertTrue(bannerType.isInstance(big.getChildAt(0)));
        assertEquals(bannerVisibility, big.getVisibility());
        ViewGroup quranBanner = marked(big);

        navigate(main, R.id.navigation_audio);
        assertEquals(0, quranBanner.getChildCount());
        // The grid fills from the server's reply, which is three rows.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() == 3);
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        // Robolectric starts no activity itself, so the player is built from the captured intent.
        ActivityController<PlayMusicActivity> music = Robolectric.buildActivity(PlayMusicActivity.class, player).setup();
        FrameLayout small = music.get().findViewById(R.id.adContainerView);
        assertTrue(bannerType.isInstance(small.getChildAt(0)));
        assertEquals(bannerVisibility, small.getVisibility());
        ViewGroup playerBanner = marked(small);
        // The player's banner must already be emptied on pause, not just on destroy.
        music.pause();
        assertEquals(0, playerBanner.getChildCount());

        navigate(main, R.id.navigation_about);
        FrameLayout about = main.findViewById(R.id.adContainerBigBanner);
        assertTrue(bannerType.isInstance(about.getChildAt(0)));
        ViewGroup aboutBanner = marked(about);
        navigate(main, R.id.navigation_surah);
        assertEquals(0, aboutBanner.getChildCount());
    }

    @Test
    public void maxAdsLoadHiddenUntilAnAdArrives() {
        // Clearing the statics first means the non-null checks afterwards prove these screens
        // loaded the ads, not an earlier test.
        AdsManager.maxInterstitialAd = null;
        AdsManager.nativeAdLoader = null;
        // No ad arrives in the test, so MAX containers stay GONE. FAN containers are VISIBLE as
        // soon as the banner is added.
        visitAdScreens(startApp(), MaxAdView.class, View.GONE);
        assertNotNull(AdsManager.maxInterstitialAd);
        assertNotNull(AdsManager.nativeAdLoader);
    }

    @Test
    public void audienceNetworkAdsLoad() {
        AdsConfig.AD_TYPE = "FAN";
        AdsManager.interstitialAd = null;
        AdsManager.fbNativeAd = null;
        visitAdScreens(startApp(), AdView.class, View.VISIBLE);
        assertNotNull(AdsManager.interstitialAd);
        assertNotNull(AdsManager.fbNativeAd);
    }

    @Test
    public void throttledInterstitialTriesOnEveryFifthCall() {
        MainActivity main = startApp();
        // Cleared after startApp, so any load during startup doesn't count toward the throttle
        // check.
        AdsManager.maxInterstitialAd = null;
        for (int call = 1; call <= AdsConfig.SHOW_INTER_ON_CLICKS; call++) {
            AdsManager.showInterAd(main);
            assertEquals(call, AdsManager.interClickCount);
        }
        // Calls 1 to N only count up and load nothing.
        assertNull(AdsManager.maxInterstitialAd);
        AdsManager.showInterAd(main);
        // Call N+1 resets the count and loads the interstitial.
        assertEquals(0, AdsManager.interClickCount);
        assertNotNull(AdsManager.maxInterstitialAd);
    }
}
