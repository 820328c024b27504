package com.talnotix.app.ui.feed;

import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.model.FeedRequest;
import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.util.FeedDeleteEvent;

import de.greenrobot.event.EventBus;

/**
 * Delete from a feed list row: once the server has deleted the feed, FeedDeleteEvent lets this
 * list and the timeline drop it.
 */
class FeedListDeleteCallback implements FeedActionCallback, ResponseCallback {
    final FeedListActivity host;
    int feedId;

    FeedListDeleteCallback(FeedListActivity host) {
        this.host = host;
    }

    @Override
    public void onFeedAction(PostCellView sender, Feed feed) {
        feedId = feed.id;
        FeedRequest request = new FeedRequest();
        request.setFeedId(feedId);
        request.delete(host, this, null, host.getPageName());
    }

    @Override
    public void onResult(BaseResponse response) {
        FeedDeleteEvent event = new FeedDeleteEvent();
        event.feedId = feedId;
        EventBus.getDefault().post(event);
    }
}
