/*
 * Handles a successful comment post. The returned comment goes into the feed's preview list and
 * the list is redrawn. The input bar is closed before the fragment's onCommentPosted hook runs.
 */
package com.talnotix.app.ui.feed;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.Comment;
import com.talnotix.yxj.model.CommentResponse;
import com.talnotix.yxj.model.Feed;

import java.util.ArrayList;

/**
 * 评论发表处理器
 */
class CommentPostCallback implements ResponseCallback {
    final FeedFragment owner;
    final Feed item;

    CommentPostCallback(FeedFragment owner, Feed item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onResult(BaseResponse response) {
        CommentResponse cr = (CommentResponse)response;
        addToPreview(item, cr.data.comment);
        owner.adapter.notifyDataSetChanged();
        owner.hideInputBar();
        owner.onCommentPosted();
    }

    /**
     * Adds a new comment to the feed's preview, which keeps only the newest comments.
     */
    static void addToPreview(Feed item, Comment comment) {
        // A feed with no preview yet gets an empty list before the add.
        if (item.comments == null)
            item.comments = new ArrayList<Comment>();
        item.comments.add(comment);
        // The total count rises even though old entries may be dropped below, so comment_c stays
        // the full count rather than the preview size.
        ++item.comment_c;
        // Trims from the front, where the oldest entry sits. If getItemCount() returned 3 and 3
        // were shown, the new one makes 4 and index 0 is removed.
        while (item.comments.size() > CommentListView.getItemCount()) {
            item.comments.remove(0);
        }
    }
}
