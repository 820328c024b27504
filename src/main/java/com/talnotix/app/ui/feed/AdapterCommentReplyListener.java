/*
 * Handles a tap on one comment in a FeedAdapter row. It sets up the fragment's input bar as a
 * reply to that comment's author, on the feed at the position this handler was built for.
 */
package com.talnotix.app.ui.feed;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.Comment;
import com.talnotix.yxj.model.Feed;

/**
 * 条目评论项被点击的处理器
 */
class AdapterCommentReplyListener implements CommentItemClickListener {

    final FeedAdapter owner;
    final int position;

    AdapterCommentReplyListener(FeedAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCommentItemClick(CommentListView sender, int index) {
        Feed feed = owner.owner.adapter.getItem(position);
        // The index is checked against the comment list, so a tap on a feed whose list is null or
        // shorter does nothing.
        if (feed.comments != null && index < feed.comments.size()) {
            Comment comment = feed.comments.get(index);

            owner.owner.input_bar.setTag(position);
            // The author's non-zero id under this tag makes onSendClick add that user as the reply
            // target. The plain comment handlers store 0 here instead.
            owner.owner.input_bar.setTag(R.id.tag_input_bar_at, comment.user.id);
            owner.owner.input_bar.getInputView().setHint("回复 "+comment.user.nickname);
            owner.owner.input_bar.setFaceViewVisible(false);
            owner.owner.input_bar.setKeyBoardBtnVisible(false);
            owner.owner.input_bar.setFaceBtnVisible(true);
            owner.owner.showInputBar();
        }
    }
}
