package com.talnotix.app.ui.feed;

import com.talnotix.yxj.model.CommentResponse;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.net.ResponseCallback;

/**
 * Adds a comment posted from a feed list to the feed's preview, which keeps only the newest
 * comments, then closes the input bar.
 */
class FeedListCommentCallback implements ResponseCallback {
    final FeedListActivity owner;
    final Feed item;

    FeedListCommentCallback(FeedListActivity owner, Feed item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onResult(BaseResponse response) {
        CommentPostCallback.addToPreview(item, ((CommentResponse) response).data.comment);
        owner.adapter.notifyDataSetChanged();
        owner.hideInputBar();
    }
}
