/*
 * Header at the top of a circle's feed page. It wraps child layouts in widget objects, then bind
 * fills one of two sections from a CircleDetail. When isCustom() is true it fills and shows the
 * views named official plus the recommended circles; otherwise it fills the views named custom,
 * with the photo gallery and creator details. Both cases also fill top users, the ad banner and
 * the gems entry, and a null circle hides the whole header. Section switching also toggles the
 * activity's creatorFeedsItem, and gem clicks open the gem feed for the activity's circleId.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.CircleDetail;
import com.talnotix.app.ui.user.UserGalleryGrid;
import com.talnotix.yxj.ui.widget.BannerView;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.CircleCoverGalleryView;
import com.talnotix.yxj.ui.widget.NetworkImageViewExt;
import com.talnotix.yxj.ui.widget.PortraitView;

class CircleHeaderView extends BaseWidget implements View.OnClickListener {
    /**
     * Owning screen, read for circleId and creatorFeedsItem and used as the gallery listener.
     */
    final CircleActivity activity;
    private View officialTipsView, customTipsView;
    private CircleCoverGalleryView officialCoversView;
    UserGalleryGrid customGalleryView;
    private RecommendCirclesView recommendsView;
    private NetworkImageViewExt officialIconView;
    private TextView officialNameView;
    private TextView officialIntroView;
    private TextView officialFollowingsView;
    private TextView officialPostsView;

    private TextView customNameView;
    private TextView customIntroView;
    private TextView customMasterNameView;
    private PortraitView customMasterPortraitView;
    private TextView customFollowingsView;
    private TextView customPostsView;
    private CircleDetail circle;
    private View gemsView;

    private TopUsersHeaderView topUsersView;

    private BannerView adView;

    CircleHeaderView(CircleActivity activity, Context context) {
        super(context, R.layout.circle_header);
        this.activity = activity;
        // Gallery events go to the activity, which is assigned only after initViews has run.
        customGalleryView.setListener(activity);
    }

    /**
     * Each official/custom pair is switched in opposite directions, so exactly one view of each
     * pair is visible. Before the activity's menu exists, the menu takes this state when made.
     */
    private void setSectionsVisible(boolean custom) {
        // With custom true, the official covers, official tips and recommendations are shown and
        // the custom gallery and tips are hidden. Custom false does the reverse.
        officialCoversView.getView().setVisibility(custom ? View.VISIBLE : View.GONE);
        customGalleryView.getView().setVisibility(custom ? View.GONE : View.VISIBLE);
        officialTipsView.setVisibility(custom ? View.VISIBLE : View.GONE);
        customTipsView.setVisibility(custom ? View.GONE : View.VISIBLE);
        recommendsView.getView().setVisibility(custom ? View.VISIBLE : View.GONE);
        // The menu item is shown only when custom is false.
        if (activity.creatorFeedsItem != null) activity.creatorFeedsItem.setVisible(!custom);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Child widgets wrap views already in the header layout rather than inflating their own.
        officialCoversView = new CircleCoverGalleryView(getContext(), findView(R.id.circle_official_covers_view));
        customGalleryView = new UserGalleryGrid(getContext(), findView(R.id.circle_custom_gallery_view));
        recommendsView = new RecommendCirclesView(getContext(), findView(R.id.circle_recommends_view));
        topUsersView = new TopUsersHeaderView(getContext(), findView(R.id.circle_top_users_view));
        adView = new BannerView(getContext(), findView(R.id.circle_ad_view));

        officialTipsView = findView(R.id.circle_official_tips_view);
        customTipsView = findView(R.id.circle_custom_tips_view);
        officialIconView = (NetworkImageViewExt) findView(R.id.circle_official_icon_view);
        officialNameView = (TextView) findView(R.id.circle_official_name_view);
        officialIntroView = (TextView) findView(R.id.circle_official_intro_view);
        officialFollowingsView = (TextView) findView(R.id.circle_official_followings_view);
        officialPostsView = (TextView) findView(R.id.circle_official_posts_view);
        customNameView = (TextView) findView(R.id.circle_custom_name_view);
        customIntroView = (TextView) findView(R.id.circle_custom_intro_view);
        customMasterNameView = (TextView) findView(R.id.circle_custom_master_name_view);
        customMasterPortraitView = (PortraitView) findView(R.id.circle_custom_master_portrait_view);
        customFollowingsView = (TextView) findView(R.id.circle_custom_followings_view);
        customPostsView = (TextView) findView(R.id.circle_custom_posts_view);
        gemsView = findView(R.id.circle_gems_view);

        // Gem clicks come back to onClick below.
        gemsView.setOnClickListener(this);
        // The ad banner's close button is hidden from the start.
        adView.setCloseVisible(false);
    }

    public void bind(CircleDetail circle) {
        this.circle = circle;
        boolean custom;
        // A null circle hides the entire header, and a later bind with a circle shows it again.
        if (circle != null) {
            getView().setVisibility(View.VISIBLE);

            custom = circle.isCustom();
            // This is set before filling, so only the section about to receive data is visible.
            setSectionsVisible(custom);

            if (custom) {
                officialCoversView.setCovers(circle.covers);
                officialIconView.setImageUrl(circle.icon);
                officialNameView.setText(circle.name);

                if (!TextUtils.isEmpty(circle.intro)) {
                    officialIntroView.setText(circle.intro);
                } else {
                    officialIntroView.setText(R.string.circle_intro_empty);
                }
                officialFollowingsView.setText(String.valueOf(circle.following_c));
                officialPostsView.setText(String.valueOf(circle.feed_c));
                recommendsView.setCircles(circle.recommended_circles);
            } else {
                // The gallery's add tile shows only to the circle's creator.
                customGalleryView.setShowAdd(circle.isCreator());
                customGalleryView.setPhotos(circle.photos);

                customNameView.setText(circle.name);
                if (!TextUtils.isEmpty(circle.intro)) {
                    customIntroView.setText(circle.intro);
                } else {
                    customIntroView.setText(R.string.circle_intro_empty);
                }
                customFollowingsView.setText(String.valueOf(circle.following_c));
                customPostsView.setText(String.valueOf(circle.feed_c));
                // The portrait gets the creator even when it is null. The name is set only for a
                // non-null creator, so a null creator leaves any earlier name in place.
                customMasterPortraitView.setAvatar(circle.creator);
                if (circle.creator != null) {
                    customMasterNameView.setText(circle.creator.nickname);
                }
            }

            // Shared by both sections: top users with this circle's id, the ad and the gems entry.
            topUsersView.setUsers(circle.users);
            topUsersView.setCircleId(circle.id);
            adView.bind(circle.ad);
            // The gems entry is hidden for a circle with no posts: feed_c 0 hides it and feed_c 1
            // shows it.
            gemsView.setVisibility(circle.feed_c == 0 ? View.GONE : View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_gems_view:
                // Uses the activity's circleId rather than the id of the bound circle.
                CircleGemFeedListActivity.launch(getContext(), activity.circleId);
                break;
        }
    }
}
