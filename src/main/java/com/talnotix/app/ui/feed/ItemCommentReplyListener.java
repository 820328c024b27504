/*
 * Opens the host's input bar as a reply to the tapped comment of the feed at this handler's row,
 * for FeedListAdapter rows.
 */
package com.talnotix.app.ui.feed;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.Comment;
import com.talnotix.yxj.model.Feed;

/**
 * 条目评论项被点击的处理器
 */
class ItemCommentReplyListener implements CommentItemClickListener {
    final FeedListAdapter owner;
    final int position;

    ItemCommentReplyListener(FeedListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCommentItemClick(CommentListView sender, int index) {
        Feed feed = owner.host.adapter.getItem(position);
        // A tap past the end of the comment list, or on a feed with no comments, is ignored.
        if (feed.comments != null && index < feed.comments.size()) {
            Comment comment = feed.comments.get(index);

            owner.host.inputBar.setTag(position);
            // The comment author's id becomes the reply target; the plain comment handlers store 0
            // here instead.
            owner.host.inputBar.setTag(R.id.tag_input_bar_at, comment.user.id);
            owner.host.inputBar.getInputView().setHint("回复 "+comment.user.nickname);
            owner.host.inputBar.setFaceViewVisible(false);
            owner.host.inputBar.setKeyBoardBtnVisible(false);
            owner.host.inputBar.setFaceBtnVisible(true);
            owner.host.showInputBar();
        }
    }
}
