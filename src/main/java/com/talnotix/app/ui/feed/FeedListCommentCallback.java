package com.talnotix.app.ui.feed;

import com.talnotix.yxj.model.Comment;
import com.talnotix.yxj.model.CommentResponse;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.model.BaseResponse2;
import com.talnotix.yxj.net.ResponseCallback;

import java.util.ArrayList;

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
    public void onResult(BaseResponse2 response) {
        CommentResponse cr = (CommentResponse) response;
        if (item.comments == null)
            item.comments = new ArrayList<Comment>();
        item.comments.add(cr.data.comment);
        ++item.comment_c;
        while (item.comments.size() > CommentListView.getItemCount()) {
            item.comments.remove(0);
        }
        owner.adapter.notifyDataSetChanged();
        owner.hideInputBar();
    }
}
