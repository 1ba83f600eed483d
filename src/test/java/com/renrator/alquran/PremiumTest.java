/*
 * Tests the remove-ads purchase flow: PremiumActivity is opened from the main menu, a subscription
 * button is tapped, and the popup that follows is read. The BillingClient here reports a billing
 * error unless a test calls answerPaid(true), so the first test sees the error popup and the
 * second sees the success popup. After a confirmed purchase the activity finishes and starts the
 * splash screen. The test then launches the app again and checks that the remove-ads item, the big
 * banner and the static AdsManager ad objects all stay absent.
 */
package com.renrator.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.renrator.alquran.activities.MainActivity;
import com.renrator.alquran.activities.PremiumActivity;
import com.renrator.alquran.activities.SplashActivity;
import com.renrator.alquran.utils.AdsManager;
import com.renrator.alquran.utils.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import billing.BillingClient;

public class PremiumTest extends AppTestBase {

    private PremiumActivity openPremium(MainActivity main) {
        // Acts as if the menu item were chosen. The launch is only recorded, so the activity is
        // built from the captured intent.
        menu(main).performIdentifierAction(R.id.action_remove_ads, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
    }

    /**
     * Idling comes first because the billing answer is posted to the main looper; without it, no
     * dialog would exist yet. layoutText is a string resource that the dialog's visible texts must
     * contain.
     */
    private static Dialog popup(int layoutText) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(dialog.getContext().getString(layoutText)));
        return dialog;
    }

    @Test
    public void subscribingWithoutPaymentShowsTheErrorPopup() {
        MainActivity main = startApp();
        PremiumActivity premium = openPremium(main);
        premium.findViewById(R.id.btn_sub_monthly).performClick();
        // Tapping a plan also stores its product id in Config.PRO_SUB.
        assertEquals(Config.PRO_SUB_MONTHLY, Config.PRO_SUB);
        popup(R.string.purchase_error).findViewById(R.id.okay_btn).performClick();
        // After the error popup is dismissed, the session must still report no purchase.
        assertFalse(MainActivity.session.isUserPurchased());
    }

    @Test
    public void confirmedPurchaseRestartsTheAppWithoutAdsOrRemoveAds() {
        MainActivity main = startApp();
        PremiumActivity premium = openPremium(main);
        // This is a static flag, so it stays set for any later subscribe call in the same JVM
        // until it is changed.
        BillingClient.answerPaid(true);
        premium.findViewById(R.id.btn_sub_yearly).performClick();
        assertEquals(Config.PRO_SUB_YEARLY, Config.PRO_SUB);
        popup(R.string.purchase_success).findViewById(R.id.okay_btn).performClick();
        assertTrue(premium.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());

        // Clears the ad objects left by the first launch, so the null checks at the end show that
        // the restarted app created none.
        AdsManager.maxInterstitialAd = null;
        AdsManager.nativeAdLoader = null;
        MainActivity restarted = startApp();
        assertFalse(menu(restarted).findItem(R.id.action_remove_ads).isVisible());
        // The remove-ads item is checked again after switching tabs, in case the menu is rebuilt
        // for the new screen.
        navigate(restarted, R.id.navigation_quran);
        assertFalse(menu(restarted).findItem(R.id.action_remove_ads).isVisible());
        FrameLayout banner = restarted.findViewById(R.id.adContainerViewBig1);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        assertNull(AdsManager.maxInterstitialAd);
        assertNull(AdsManager.nativeAdLoader);
    }
}
