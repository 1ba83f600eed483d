/*
 * Shows the about screen: it binds views with ButterKnife, sets the action bar title and a fixed
 * version string, and routes taps on the two cards to helpers in Methods. A big banner ad is
 * requested into the container on each onStart and onResume. The banners are destroyed on onPause
 * and onDestroy. Whichever view AdsManager returns is kept in one of two fields, so the next
 * destroy call can reach it.
 */
package com.renrator.alquran.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrator.alquran.R;
import com.renrator.alquran.utils.AdsManager;
import com.renrator.alquran.utils.Methods;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.AdView;

public class AboutFragment extends Fragment {

    @BindView(R.id.textView_about_version)
    TextView textView_about_version;

    @BindView(R.id.email_card)
    CardView email_card;

    @BindView(R.id.dev_card)
    CardView dev_card;

    @BindView(R.id.adContainerBigBanner)
    FrameLayout adContainerBigBanner;

    /**
     * Each updateAds call writes only the field that matches the returned view's type; the other
     * field keeps its previous value, which is null until it is first set.
     */
    AdView fbBigBanner;
    MaxAdView maxBigBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_about, container, false);

        ButterKnife.bind(this, view);

        Methods.getActionBar(getContext()).setTitle(getString(R.string.title_about));

        textView_about_version.setText("1.8");

        return view;
    }


    @OnClick(R.id.email_card)
    void emailcard() {

        Methods.sendEmail(getActivity());
    }

    @OnClick(R.id.dev_card)
    void devcard() {

        Methods.followInsta(getActivity());
    }

    private void updateAds() {
        // The current banners are passed in along with the container, and the type of the returned
        // view decides which field stores it.
        View bigBanner = AdsManager.showBigBannerAd(getActivity(), maxBigBanner, fbBigBanner, adContainerBigBanner);
        if (bigBanner instanceof MaxAdView) {
            maxBigBanner = (MaxAdView) bigBanner;
        } else {
            // Any result that is not a MaxAdView lands here; a null result fails the instanceof
            // test and the cast passes, so fbBigBanner becomes null.
            fbBigBanner = (AdView) bigBanner;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On a normal start, onStart and onResume run back to back, so updateAds is called twice
        // in a row.
        updateAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        AdsManager.destroyBigBannerAds(maxBigBanner, fbBigBanner);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAds();
    }

    @Override
    public void onDestroy() {
        // This runs before super.onDestroy; onPause has normally already passed these same banners
        // to destroyBigBannerAds by then.
        AdsManager.destroyBigBannerAds(maxBigBanner, fbBigBanner);
        super.onDestroy();
    }
}
