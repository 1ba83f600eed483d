/*
 * Shows a menu of six cards, each of which opens a QuranFragment in a different mode, and manages
 * the banner and native ads around them. Each click handler first calls AdsManager for an
 * interstitial. showQuran then replaces the main container with a new QuranFragment whose
 * arguments carry a single string naming the mode. Banner ads are set up in onStart and onResume
 * and torn down in onPause and onDestroy. The ad views that AdsManager returns are kept in fields,
 * so the same instances are passed back on the next call. The options menu hides search and shows
 * the remove-ads entry only to users without a purchase.
 */
package com.renrator.alquran.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrator.alquran.R;
import com.renrator.alquran.activities.MainActivity;
import com.renrator.alquran.utils.AdsManager;
import com.renrator.alquran.utils.Methods;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;

import java.util.List;

public class QuranMainFragment extends Fragment {

    @BindView(R.id.adContainerViewBig1)
    FrameLayout adContainerViewBig1;
    @BindView(R.id.adContainerViewBig2)
    FrameLayout adContainerViewBig2;
    @BindView(R.id.adContainerNative)
    FrameLayout adContainerNative;
    @BindView(R.id.adContainerViewNativeFB)
    NativeAdLayout adContainerViewNativeFB;

    /**
     * Each banner slot has both a MaxAdView field and an AdView field; updateAds fills whichever
     * type AdsManager returns, and both fields are handed back to AdsManager for reuse or
     * teardown.
     */
    MaxAdView maxBigBanner1;
    MaxAdView maxBigBanner2;
    AdView fbBigBanner1;
    AdView fbBigBanner2;

    @BindViews({
            R.id.quran_arabic,
            R.id.quran_guj,
            R.id.quran_audio,
            R.id.quran_tarjumah,
            R.id.quran_tarjumah_audio,
            R.id.quran_kunzul_iman
    })
    List<CardView> cardViewList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the interstitial call happens as soon as the fragment
        // is created, before any view exists.
        AdsManager.showInterAdDirect(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_quran_main, container, false);
        ButterKnife.bind(this, root);
        Methods.getActionBar(getContext()).setTitle(getString(R.string.quran_sharif));
        setHasOptionsMenu(true);
        return root;
    }

    @OnClick(R.id.quran_arabic)
    void openQuranArabic() {
        AdsManager.showInterAd(getActivity());
        showQuran("arcall");
    }

    @OnClick(R.id.quran_guj)
    void openQuranGUJ() {
        AdsManager.showInterAd(getActivity());
        showQuran("gujaraticall");
    }

    @OnClick(R.id.quran_audio)
    void openQuranAudio() {
        AdsManager.showInterAd(getActivity());
        showQuran("audiocall");
    }

    @OnClick(R.id.quran_tarjumah)
    void openQuranTarjumah() {
        AdsManager.showInterAd(getActivity());
        showQuran("tarjumahcall");
    }

    @OnClick(R.id.quran_tarjumah_audio)
    void openQuranTarjumahAudio() {
        AdsManager.showInterAd(getActivity());
        showQuran("tarjumahaudiocall");
    }

    @OnClick(R.id.quran_kunzul_iman)
    void openQuranKunzulIman() {
        AdsManager.showInterAd(getActivity());
        showQuran("kunzulimancall");
    }

    private void showQuran(String callValue) {
            Bundle bundle = new Bundle();
            // The mode is stored as both key and value, so either a key lookup or a value lookup
            // yields the mode name; for example, the Arabic card puts "arcall" -> "arcall".
            bundle.putString(callValue, callValue);
            //set Fragmentclass Arguments
            QuranFragment quranFragment = new QuranFragment();
            quranFragment.setArguments(bundle);
            // addToBackStack lets the back button return from the opened QuranFragment to this
            // card menu.
            MainActivity.fragmentManager.beginTransaction().replace(R.id.fragment_container, quranFragment, null).addToBackStack(null).commit();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already present in the menu, so menu_main's items are not
        // added twice.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_search).setVisible(false);
        MenuItem item = menu.findItem(R.id.action_remove_ads);
        if (MainActivity.session.isUserPurchased()) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Methods.showPremiumActivity(getActivity());
                    // Returning false leaves the click unconsumed, so other menu handlers may
                    // still receive it.
                    return false;
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void updateAds() {
        View bigBanner1 = AdsManager.showBigBannerAd(getActivity(), maxBigBanner1, fbBigBanner1, adContainerViewBig1);
        // Anything that is not a MaxAdView is cast to AdView, so AdsManager must return one of
        // those two types; a null return ends up in the fb field.
        if (bigBanner1 instanceof MaxAdView) {
            maxBigBanner1 = (MaxAdView) bigBanner1;
        } else {
            fbBigBanner1 = (AdView) bigBanner1;
        }
        View bigBanner2 = AdsManager.showBigBannerAd(getActivity(), maxBigBanner2, fbBigBanner2, adContainerViewBig2);
        if (bigBanner2 instanceof MaxAdView) {
            maxBigBanner2 = (MaxAdView) bigBanner2;
        } else {
            fbBigBanner2 = (AdView) bigBanner2;
        }
        AdsManager.showNativeAd(getActivity(), adContainerNative, adContainerViewNativeFB);
    }

    @Override
    public void onStart() {
        super.onStart();
        // updateAds runs in both onStart and onResume, so a normal start calls it twice in a row.
        updateAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        AdsManager.destroyBigBannerAds(maxBigBanner1, fbBigBanner1);
        AdsManager.destroyBigBannerAds(maxBigBanner2, fbBigBanner2);
        AdsManager.destroyNativeAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdsManager.destroyBigBannerAds(maxBigBanner1, fbBigBanner1);
        AdsManager.destroyBigBannerAds(maxBigBanner2, fbBigBanner2);
        AdsManager.destroyNativeAds();
    }
}
