/*
 * Shows one advertisement as a tappable banner image inside an existing holder view and opens the
 * screen the ad points at. bind stores the ad and sets the banner's visibility, onClick passes the
 * stored ad to openAd, and openAd chooses a web page, user centre, post or circle screen from
 * ad_type. setCloseListener and setCloseVisible use closeButton, which initViews finds, so they
 * must run after BaseWidget has called initViews.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.Advertisement;
import com.talnotix.yxj.common.WebActivity;
import com.talnotix.community.ui.circle.CircleActivity;
import com.talnotix.app.ui.feed.PostActivity;
import com.talnotix.app.ui.user.UserCenterActivity;

public class BannerView extends BaseWidget implements View.OnClickListener {

    private NetworkImageViewExt bannerImage;
    private View closeButton;
    private Advertisement currentAd;

    public BannerView(Context context, View holder) {
        super(context, holder);

    }

    /**
     * A null ad, null data, or an ad_type matching none of the four cases opens nothing. The user,
     * post and circle cases parse data as a decimal integer, so "42" opens id 42 and a non-numeric
     * string makes Integer.valueOf throw NumberFormatException.
     */
    public static void openAd(Context context, Advertisement ad) {
        if (ad != null && ad.data != null) {
            switch (ad.ad_type) {
            case ApiConstants.AD_URL:
                WebActivity.startWithTitle(context, ad.data, "");
                break;
            case ApiConstants.AD_USER:
                UserCenterActivity.start(context, Integer.valueOf(ad.data));
                break;
            case ApiConstants.AD_POST:
                PostActivity.start(context, Integer.valueOf(ad.data));
                break;
            case ApiConstants.AD_CIRCLE:
                CircleActivity.launch(context, Integer.valueOf(ad.data));
                break;
            }

        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        bannerImage = (NetworkImageViewExt) getView().findViewById(
                R.id.banner_image_view);
        closeButton = getView().findViewById(R.id.banner_close_btn);
        bannerImage.setOnClickListener(this);
        bannerImage.setRatio(5);
    }

    public void setCloseListener(View.OnClickListener close) {
        closeButton.setOnClickListener(close);
    }

    /**
     * A null ad hides the whole banner with GONE and also clears currentAd, so a later tap opens
     * nothing.
     */
    public void bind(Advertisement ad) {
        currentAd = ad;
        if (ad != null) {
            getView().setVisibility(View.VISIBLE);
            loadImage(ad.image);
        }
        else
            getView().setVisibility(View.GONE);
    }

    public void loadImage(String url) {
        bannerImage.setImageUrl(url);
    }

    public void setCloseVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        openAd(getContext(), currentAd);
    }

}
