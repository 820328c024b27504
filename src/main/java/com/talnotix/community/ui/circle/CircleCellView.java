/*
 * Card for one circle in a list, showing its icon, name, intro, creator portrait, follower and
 * post counts, a new-post badge and a reviewing marker. bind fills the views from a circle and
 * keeps it for onClick, which opens the circle or, while it is under review, the review screen.
 * The badge appears only after setBadgeEnabled(true) and only for circles with new posts. Clicks
 * are wired only through setClickEnabled.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.model.CircleSummary;
import com.talnotix.yxj.ui.widget.BadgeView;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NetworkImageViewExt;
import com.talnotix.yxj.ui.widget.PortraitView;

public class CircleCellView extends BaseWidget implements View.OnClickListener {
    /**
     * Gate for the new-post badge. It is read at bind time, so enabling it shows nothing until the
     * next bind.
     */
    private boolean badgeEnabled;
    private BadgeView newPostBadge;
    private NetworkImageViewExt iconView;
    private TextView nameView;
    private TextView introView;
    private PortraitView portraitView;
    private TextView peopleCountView;
    private TextView postCountView;
    private CircleSummary circle;
    private View reviewingView;

    public CircleCellView(Context context) {
        super(context, R.layout.circle_cell);
    }

    /**
     * Wraps an already inflated view instead of inflating the cell layout.
     */
    public CircleCellView(Context context, View view) {
        super(context, view);
    }

    private void setReviewingVisible(boolean visible) {
        reviewingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        iconView = (NetworkImageViewExt) findView(R.id.circle_icon_view);
        reviewingView = findView(R.id.circle_reviewing_view);
        newPostBadge = (BadgeView) findView(R.id.circle_new_post_badge);
        nameView = (TextView) findView(R.id.circle_name_view);
        introView = (TextView) findView(R.id.circle_intro_view);
        portraitView = (PortraitView) findView(R.id.circle_portrait_view);
        peopleCountView = (TextView) findView(R.id.circle_people_count_view);
        postCountView = (TextView) findView(R.id.circle_post_count_view);

        // Cells start with the badge and the reviewing marker hidden, so a cell never bound, or
        // bound with null, shows neither.
        setBadgeEnabled(false);
        setReviewingVisible(false);
    }

    public void bind(Circle circle) {
        this.circle = circle;

        // A null circle leaves the views showing whatever they held. The stored circle still
        // becomes null, so clicks then do nothing.
        if (circle != null) {
            iconView.setImageUrl(circle.icon);
            nameView.setText(circle.name);

            if (!TextUtils.isEmpty(circle.intro)) {
                introView.setText(circle.intro);
            } else {
                introView.setText(R.string.circle_intro_empty);
            }
            portraitView.setAvatar(circle.creator);
            peopleCountView.setText(String.valueOf(circle.following_c));
            postCountView.setText(String.valueOf(circle.feed_c));

            // The badge shows only when both conditions hold. With the badge enabled, feed_c_c 3
            // shows it and feed_c_c 0 hides it.
            newPostBadge.setVisibility(badgeEnabled && circle.feed_c_c > 0 ? View.VISIBLE : View.GONE);
            setReviewingVisible(circle.isReviewing());
        }
    }

    public void setBadgeEnabled(boolean badgeEnabled) {
        this.badgeEnabled = badgeEnabled;
        if (!badgeEnabled) {
            newPostBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Enabling attaches this view as the container's click listener. Disabling only clears
     * clickability and leaves any listener attached.
     */
    public void setClickEnabled(boolean enabled) {
        if (enabled) {
            findView(R.id.container).setOnClickListener(this);
        } else {
            findView(R.id.container).setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                // A click before any circle is bound is ignored. A circle under review opens the
                // review screen instead of its feeds.
                if (circle != null && circle.isReviewing()) {
                    getContext().startActivity(new Intent(getContext(), CircleReviewActivity.class).putExtra("title", circle.name));
                } else if (circle != null) {
                    CircleActivity.launchWithTitle(getContext(), circle.id, circle.name);
                }
                break;
        }
    }
}
