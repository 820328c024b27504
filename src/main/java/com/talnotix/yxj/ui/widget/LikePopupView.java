/*
 * Shows a row of five smiley buttons for liking a feed item, fading in and out over 300 ms. Each
 * button's tag holds its smiley constant. A tap sends a like request when a feed id is set, tells
 * the listener, and fades the popup out. isShowing reports the visible flag, not the view's
 * visibility, and the fade-out end handler reads that flag.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.FeedLikeRequest;

public class LikePopupView extends BaseWidget implements View.OnClickListener {

    private boolean visible;
    private LikePopupListener listener;
    private int feedId;

    public LikePopupView(Context context) {
        super(context, R.layout.like_popup_view);
    }

    private void sendLike(int feedId, int smiley) {
        FeedLikeRequest request = new FeedLikeRequest();
        // Runs without a waiting indicator or an error message.
        request.showWaiting = false;
        request.showErrMsg = false;
        request.setFeedId(feedId);
        request.setSmiley(smiley);
        request.post(getContext(), null, null, "LikePopupHolder");

    }

    @Override
    protected void initViews() {

        super.initViews();
        findView(R.id.like_popup_th_btn).setTag(ApiConstants.FEED_LIKE_SMILEY_MILLIONAIRE);
        findView(R.id.like_popup_th_btn).setOnClickListener(this);
        findView(R.id.like_popup_ld_btn).setTag(ApiConstants.FEED_LIKE_SMILEY_LUCKY_GUY);
        findView(R.id.like_popup_ld_btn).setOnClickListener(this);
        findView(R.id.like_popup_lb_btn).setTag(ApiConstants.FEED_LIKE_SMILEY_MASTER);
        findView(R.id.like_popup_lb_btn).setOnClickListener(this);
        findView(R.id.like_popup_db_btn).setTag(ApiConstants.FEED_LIKE_SMILEY_FUNNY);
        findView(R.id.like_popup_db_btn).setOnClickListener(this);
        findView(R.id.like_popup_ca_btn).setTag(ApiConstants.FEED_LIKE_SMILEY_FUCK);
        findView(R.id.like_popup_ca_btn).setOnClickListener(this);
        // Starts hidden with no animation, so the popup stays INVISIBLE until show is called.
        hide(false);
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public void setListener(LikePopupListener listener) {
        this.listener = listener;
    }

    public void show(boolean animate) {
        visible = true;
        getView().setVisibility(View.VISIBLE);
        if (animate) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(300);
            getView().startAnimation(animation);
        }
    }

    public int getFeedId() {
        return feedId;
    }

    /**
     * visible drops at once, before any fade completes, so isShowing is already false during the
     * fade-out.
     */
    public void hide(boolean animate) {
        visible = false;
        if (animate) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(300);
            animation.setAnimationListener(new LikePopupAnimationListener(this));
            getView().startAnimation(animation);
        }
        else
            getView().setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isShowing() {
        return visible;
    }

    @Override
    public void onClick(View v) {
        // The tag is the smiley constant set in initViews; a view without an Integer tag would
        // fail the cast or the unboxing. A feedId of 0 skips the request but still notifies the
        // listener and hides the popup.
        int smiley = (Integer) v.getTag();
        if (feedId != 0)
        sendLike(feedId, smiley);
        if (listener != null)
            listener.onLikeClick(this, smiley);
        hide(true);
    }
}
