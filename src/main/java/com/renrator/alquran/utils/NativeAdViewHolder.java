/*
 * RecyclerView holder for one native ad row built on a NativeAdLayout. The constructor looks up
 * the ad's media, icon, texts, call-to-action button and ad-choices container once, so an adapter
 * can bind ad data to these public fields without repeated view lookups. The layout passed in must
 * contain these ids, or the matching fields stay null.
 */
package com.renrator.alquran.utils;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrator.alquran.R;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * The root layout passed to the constructor, kept as a NativeAdLayout so ad-specific code can
     * use it without a cast.
     */
    public NativeAdLayout nativeAdLayout;

    public MediaView mAdMedia;
    public MediaView ivAdIcon;
    public TextView tvAdTitle;
    public TextView tvAdBody;
    public TextView tvAdSocialContext;
    public TextView tvAdSposoredLable;
    public Button btnCallToAction;
    /**
     * Empty container inside the row that receives the ad-choices view when the ad is bound.
     */
    public LinearLayout adChoiceContainer;

    public NativeAdViewHolder(NativeAdLayout itemView){
        super(itemView);

        nativeAdLayout = itemView;

        mAdMedia = itemView.findViewById(R.id.native_ad_media);
        ivAdIcon = itemView.findViewById(R.id.native_ad_icon);
        tvAdTitle = itemView.findViewById(R.id.native_ad_title);
        tvAdBody = itemView.findViewById(R.id.native_ad_body);
        tvAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
        tvAdSposoredLable = itemView.findViewById(R.id.native_ad_sponsored_label);
        btnCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
        adChoiceContainer = itemView.findViewById(R.id.ad_choices_container);
    }
}
