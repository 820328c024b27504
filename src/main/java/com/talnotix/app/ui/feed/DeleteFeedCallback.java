/*
 * Sends a delete request for the feed a cell asks to act on. The feed id is passed to
 * DeleteFeedResponseCallback so the row can be found again on success.
 */
package com.talnotix.app.ui.feed;

import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.model.FeedRequest;

/**
 * 提交删除信息流请求
 */
class DeleteFeedCallback implements FeedActionCallback {
    final FeedAdapter owner;

    DeleteFeedCallback(FeedAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onFeedAction(PostCellView sender, Feed feed) {
        // The callback matches by this id rather than by position, since the list can change while
        // the request is pending.
        final int feedId = feed.id;
        FeedRequest request = new FeedRequest();
        request.setFeedId(feedId);
        request.delete(owner.owner.getActivity(), new DeleteFeedResponseCallback(this, feedId), null, owner.owner.getFragmentName());
    }
}
