/*
 * Positions and shows the host's like popup next to the tapped like button, then tags it with the
 * row's feed id for the smiley callback.
 */
package com.talnotix.app.ui.feed;

import android.view.View;

import com.talnotix.yxj.model.Feed;

/**
 * 点赞处理器
 */
class FeedListLikeClickListener implements View.OnClickListener {
    final FeedListAdapter owner;
    final int position;

    FeedListLikeClickListener(FeedListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        @SuppressWarnings("all")
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        int margin = location[1];
        owner.host.listView.getLocationOnScreen(location);

        // If the space between the list top and the button exceeds the popup height, the popup
        // goes above the button, otherwise below it. For example, with the button at y 700, list
        // top at 200 and a popup 150 high, 500 > 150 gives a margin of 550.
        if (margin - location[1] > owner.host.likeBar.getView().getHeight()) {
            margin -= owner.host.likeBar.getView().getHeight();

        } else {
            margin = v.getHeight() + margin;
        }
        owner.host.setPopupTopMargin(margin);
        owner.host.likeBar.show(true);

        Feed feed = owner.host.adapter.getItem(position);
        owner.host.likeBar.setFeedId(feed.id);
        owner.host.likeBar.show(true);
    }
}
