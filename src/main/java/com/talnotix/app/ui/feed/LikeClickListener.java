/*
 * Places the fragment's like popup above or below the tapped like button and binds the popup to
 * the row's feed, for FeedAdapter rows.
 */
package com.talnotix.app.ui.feed;

import android.view.View;

import com.talnotix.yxj.model.Feed;

/**
 * 点赞按钮被点击
 */
class LikeClickListener implements View.OnClickListener {
    final FeedAdapter owner;
    final int position;

    LikeClickListener(FeedAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        @SuppressWarnings("all")
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // Keeps the button's screen y; the array is then reused for the list's screen position.
        int margin = location[1];
        owner.owner.listView.getLocationOnScreen(location);

        // For example, with the button at y 300, list top at 250 and a popup 120 high, 50 is not
        // more than 120, so the popup goes below at 300 plus the button height.
        if (margin - location[1] > owner.owner.like_bar.getView().getHeight()) {
            margin -= owner.owner.like_bar.getView().getHeight();

        } else {
            margin = v.getHeight() + margin;
        }
        owner.owner.setPopupTopMargin(margin);
        owner.owner.like_bar.show(true);

        Feed feed = owner.owner.adapter.getItem(position);
        owner.owner.like_bar.setFeedId(feed.id);
        owner.owner.like_bar.show(true);
    }
}
