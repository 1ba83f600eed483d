package com.renrator.alquran.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrator.alquran.R;
import com.renrator.alquran.activities.MainActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Static holder for the single current instance of each ad kind; each load replaces the stored
 * reference. Most methods read MainActivity.session, so it must be set before they are called.
 */
public class AdsManager {
    public static MaxAd maxNativeAd;
    public static MaxNativeAdLoader nativeAdLoader;
    public static NativeAd fbNativeAd;
    public static InterstitialAd interstitialAd;
    public static MaxInterstitialAd maxInterstitialAd;
    /**
     * Shared click counter for showInterAd, kept between 0 and SHOW_INTER_ON_CLICKS. It is also
     * reset to 0 whenever any interstitial is shown or displayed, so a direct show restarts the
     * count.
     */
    public static int interClickCount = 0;

    /* ------- Banner ads ------*/
    public static View showBannerAd(Activity context, MaxAdView maxBannerView, AdView fbBannerView, FrameLayout bannerAdContainer) {
        // Any AD_TYPE other than "MAX" takes the Facebook Audience Network path. The banner made
        // is returned, so the caller can keep it for destroyBannerAds.
        if (AdsConfig.AD_TYPE.equals("MAX")) {
            return showMaxBannerAd(context, maxBannerView, bannerAdContainer);
        } else {
            return showFBBannerAd(context, fbBannerView, bannerAdContainer);
        }
    }

    /* ------- Big Banner ads ------*/
    public static View showBigBannerAd(Activity context, MaxAdView maxBannerView, AdView fbBannerView, FrameLayout bannerAdContainer) {
        if (AdsConfig.AD_TYPE.equals("MAX")) {
            return showMaxBigBannerAd(context, maxBannerView, bannerAdContainer);
        } else {
            return showFBBigBannerAd(context, fbBannerView, bannerAdContainer);
        }
    }

    /* ------- Native ads ------*/

    public static void showNativeAd(Activity activity, FrameLayout maxNativeAdContainer, NativeAdLayout fbAdContainer) {
        if (AdsConfig.AD_TYPE.equals("MAX")) {
            showMaxNativeAd(activity, maxNativeAdContainer);
        } else {
            showfbNativeAd(activity, fbAdContainer);
        }
    }

    /* ------- Interstitial ads ------*/

    public static void showInterAd(Activity context) {
        if (context != null) {
            if (!MainActivity.session.isUserPurchased()) {

                // The counter must equal SHOW_INTER_ON_CLICKS. With 4, calls one to four only
                // count up and the fifth resets the counter and tries to show. The reset happens
                // even when no ad is ready, so a miss waits a full cycle again.
                if (interClickCount == AdsConfig.SHOW_INTER_ON_CLICKS) {
                    interClickCount = 0;

                    if (AdsConfig.AD_TYPE.equals("MAX")) {

                        if (maxInterstitialAd != null) {

                            if (maxInterstitialAd.isReady()) {
                                maxInterstitialAd.showAd(AdsConfig.MAX_INTER_AD_ID);
                            } else {
                                // Not ready yet: start a fresh load so an ad can be ready at the
                                // next threshold; nothing is shown on this call.
                                loadInterAd(context);
                            }

                        } else {
                            loadInterAd(context);
                        }
                    } else {

                        if (interstitialAd != null) {

                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                loadInterAd(context);
                            }

                        } else {
                            loadInterAd(context);
                        }
                    }

                } else {
                    interClickCount++;
                }
            }
        }
    }

    public static void showInterAdDirect(Activity context) {
        // Unthrottled show that ignores the counter. If an instance exists but is not ready,
        // nothing is shown or loaded; only a missing instance triggers loadInterAdandShow.
        if (context != null) {
            if (!MainActivity.session.isUserPurchased()) {

                if (AdsConfig.AD_TYPE.equals("MAX")) {

                    if (maxInterstitialAd != null) {

                        if (maxInterstitialAd.isReady()) {
                            maxInterstitialAd.showAd();
                            // Restart the count so the next throttled ad is a full cycle away.
                            interClickCount = 0;
                        }

                    } else {
                        loadInterAdandShow(context);
                    }

                } else {

                    if (interstitialAd != null) {

                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            interClickCount = 0;
                        }

                    } else {
                        loadInterAdandShow(context);
                    }
                }

            }
        }
    }

    public static void loadInterAd(Activity activity) {
        // Builds a new interstitial for the configured network and replaces the static reference.
        // Load and display failures are ignored; the next show attempt reloads.
        if (activity != null) {
            if (!MainActivity.session.isUserPurchased()) {
                if (AdsConfig.AD_TYPE.equals("MAX")) {
                    maxInterstitialAd = new MaxInterstitialAd(AdsConfig.MAX_INTER_AD_ID, activity);

                    maxInterstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {

                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {


                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            // Preload the next interstitial as soon as this one is on screen, so
                            // one is ready at the next threshold. This replaces the static
                            // maxInterstitialAd while the current ad is still showing.
                            loadInterAd(activity);
                            interClickCount = 0;
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {

                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {


                        }
                    });


                    maxInterstitialAd.loadAd();
                } else {

                    interstitialAd = new InterstitialAd(activity, AdsConfig.FB_INTER_AD_ID);
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Same preload-on-display as the MAX branch.
                            loadInterAd(activity);
                            interClickCount = 0;
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {


                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };

                    // The listener is passed through the load config rather than set on the ad
                    // object.
                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                }
            }
        }
    }


    public static void loadInterAdandShow(Activity activity) {
        // Same as loadInterAd except the ad is shown as soon as it loads. Once displayed it swaps
        // in a plain loadInterAd instance, so only this one load shows itself.
        if (activity != null) {
            if (!MainActivity.session.isUserPurchased()) {
                if (AdsConfig.AD_TYPE.equals("MAX")) {
                    maxInterstitialAd = new MaxInterstitialAd(AdsConfig.MAX_INTER_AD_ID, activity);

                    maxInterstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {

                            if (maxInterstitialAd.isReady()) {
                                maxInterstitialAd.showAd();
                            }
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            loadInterAd(activity);
                            interClickCount = 0;
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {

                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {


                        }
                    });


                    maxInterstitialAd.loadAd();
                } else {

                    interstitialAd = new InterstitialAd(activity, AdsConfig.FB_INTER_AD_ID);
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            loadInterAd(activity);
                            interClickCount = 0;
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {


                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };

                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                }
            }
        }
    }

    /* ------- Banner ads ------*/


    public static MaxAdView showMaxBannerAd(Activity context, MaxAdView maxBannerView, FrameLayout frameLayout) {
        // Hidden until a banner actually loads. onAdLoaded reveals the container and a failed load
        // hides it again, so purchased users and failed loads leave no empty gap.
        frameLayout.setVisibility(View.GONE);

        if (!MainActivity.session.isUserPurchased()) {

            // Reassigning the parameter does not change the caller's variable, so the new view is
            // returned.
            maxBannerView = new MaxAdView(AdsConfig.MAX_BANNER_AD_ID, context);
            maxBannerView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    frameLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    frameLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {


                }
            });

            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Width wraps content. Height is the device's adaptive banner height in dp converted
            // to pixels, e.g. 50 dp at density 2.0 gives 100 px.
            int heightPx = AppLovinSdkUtils.dpToPx(context, MaxAdFormat.BANNER.getAdaptiveSize(context).getHeight());
            maxBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
            // Asks MAX for an adaptive banner to match the height computed above.
            maxBannerView.setExtraParameter("adaptive_banner", "true");
            frameLayout.addView(maxBannerView);
            maxBannerView.loadAd();
        }
        return maxBannerView;
    }


    public static AdView showFBBannerAd(Activity context, AdView fbBannerView, FrameLayout frameLayout) {
        // Unlike the MAX path, the container is shown before the load finishes and is cleared so
        // it holds only this banner. Purchased users get it hidden, and a null context changes
        // nothing.
        if (context != null) {
            if (!MainActivity.session.isUserPurchased()) {
                fbBannerView = new AdView(context, AdsConfig.FB_SMALL_BANNER_AD_ID, AdSize.BANNER_HEIGHT_50);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.removeAllViews();
                frameLayout.addView(fbBannerView);
                fbBannerView.loadAd();
            } else {
                frameLayout.setVisibility(View.GONE);
            }
        }
        return fbBannerView;
    }

    /* ------- Big Banner ads ------*/

    public static MaxAdView showMaxBigBannerAd(Activity context, MaxAdView maxBannerView, FrameLayout frameLayout) {
        frameLayout.setVisibility(View.GONE);

        if (!MainActivity.session.isUserPurchased()) {

            maxBannerView = new MaxAdView(AdsConfig.MAX_BIG_BANNER_AD_ID, context);
            maxBannerView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    frameLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    frameLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {


                }
            });


            // Fixed 300x250 dp rectangle; at density 3.0 this is 900x750 px.
            int widthPx = AppLovinSdkUtils.dpToPx(context, 300);
            int heightPx = AppLovinSdkUtils.dpToPx(context, 250);
            maxBannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));
            frameLayout.addView(maxBannerView);
            maxBannerView.loadAd();
        }
        return maxBannerView;
    }


    public static AdView showFBBigBannerAd(Activity context, AdView fbBannerView, FrameLayout frameLayout) {
        if (context != null) {
            if (!MainActivity.session.isUserPurchased()) {
                // RECTANGLE_HEIGHT_250 matches the 250 dp height of the MAX big banner.
                fbBannerView = new AdView(context, AdsConfig.FB_BIG_BANNER_AD_ID, AdSize.RECTANGLE_HEIGHT_250);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.removeAllViews();
                frameLayout.addView(fbBannerView);
                fbBannerView.loadAd();
            } else {
                frameLayout.setVisibility(View.GONE);
            }
        }
        return fbBannerView;
    }


    /* ------- Native ads ------*/

    public static void showMaxNativeAd(Activity activity, FrameLayout nativeAdContainer) {
        // A null activity or a purchased user skips loading; a failed load leaves the container
        // untouched.
        if (activity != null) {
            if (!MainActivity.session.isUserPurchased()) {
                nativeAdLoader = new MaxNativeAdLoader(AdsConfig.MAX_NATIVE_AD_ID, activity);
                nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd maxAd) {
                        // Save ad for cleanup.
                        if (maxNativeAd != null) {
                            // Destroy the ad from the previous load before storing the new one,
                            // since maxNativeAd is the only handle destroyNativeAds can release.
                            nativeAdLoader.destroy(maxNativeAd);
                        }
                        maxNativeAd = maxAd;

                        // Clear first so the container holds exactly one native ad view.
                        nativeAdContainer.removeAllViews();
                        nativeAdContainer.addView(nativeAdView);
                    }

                    @Override
                    public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                    }

                    @Override
                    public void onNativeAdClicked(final MaxAd ad) {
                    }
                });
                nativeAdLoader.loadAd();
            }
        }
    }


    public static void showfbNativeAd(Activity activity, NativeAdLayout nativeAdLayout) {
        if (!MainActivity.session.isUserPurchased()) {
            // Release the ad from the previous call before the reference is replaced.
            if (fbNativeAd != null) {
                fbNativeAd.destroy();
            }
            fbNativeAd = new NativeAd(activity, AdsConfig.FB_NATIVE_AD_ID);

            NativeAdListener listener = new NativeAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignore callbacks for any ad other than the one last stored in fbNativeAd, so
                    // a superseded load cannot inflate over a newer one.
                    if (fbNativeAd != ad) {
                        return;
                    }
                    inflatefbNativeAd(activity, nativeAdLayout, fbNativeAd);
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            };

            fbNativeAd.loadAd(
                    fbNativeAd.buildLoadAdConfig()
                            .withAdListener(listener)
                            .build());
        } else {
            // Purchased user: hide the layout instead of loading.
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    public static void inflatefbNativeAd(Activity context, NativeAdLayout nativeAdLayout, NativeAd nativeAd) {
        // Release views registered earlier on this ad before registering the new layout.
        nativeAd.unregisterView();

        nativeAdLayout.setVisibility(View.VISIBLE);

        LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ads_native_fb, nativeAdLayout, false);
        nativeAdLayout.addView(adView);


        // Add the AdOptionsView
        LinearLayout adChoicesContainer = context.findViewById(R.id.ad_choices_container);
        // adChoicesContainer above is looked up in the whole activity, not in adView, so it
        // resolves to the first view with that id in the current content.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, not GONE, keeps the button's space so the layout does not shift when there is
        // no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button take clicks; the body and social context
        // text do not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /* ------- Destroy ads ------*/

    public static void destroyBannerAds(MaxAdView maxBannerView, AdView fbBannerView) {
        // Skipped for purchased users, unlike destroyBigBannerAds, which always runs; null views
        // are ignored.
        if (!MainActivity.session.isUserPurchased()) {
            if (maxBannerView != null) {
                maxBannerView.removeAllViews();
                maxBannerView.destroy();
            }

            if (fbBannerView != null) {
                fbBannerView.removeAllViews();
                fbBannerView.destroy();
            }
        }
    }

    public static void destroyBigBannerAds(MaxAdView maxBannerView, AdView fbBannerView) {

        if (maxBannerView != null) {
            maxBannerView.removeAllViews();
            maxBannerView.destroy();
        }

        if (fbBannerView != null) {
            fbBannerView.removeAllViews();
            fbBannerView.destroy();
        }
    }

    public static void destroyInterAds() {
        if (!MainActivity.session.isUserPurchased()) {

            // Nulled after destroy so showInterAdDirect finds no instance and loads a new one
            // rather than using a destroyed ad.
            if (maxInterstitialAd != null) {
                maxInterstitialAd.destroy();
                maxInterstitialAd = null;
            }

            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
        }
    }

    public static void destroyNativeAds() {
        if (!MainActivity.session.isUserPurchased()) {

            if (nativeAdLoader != null) {
                // Releases only the last stored MAX native ad; earlier ones were released as each
                // new one loaded.
                nativeAdLoader.destroy(maxNativeAd);
            }

            if (fbNativeAd != null) {
                fbNativeAd.unregisterView();
                fbNativeAd.destroy();
            }
        }
    }


}
