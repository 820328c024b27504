/*
 * Opens the fragment's input bar for a plain comment on the feed at the row position this handler
 * was created for.
 */
package com.talnotix.app.ui.feed;

import android.view.View;

import com.talnotix.yxj.R;

/**
 * 点击评论按钮的响应处理器
 */
class CommentButtonClickListener implements View.OnClickListener {
    final FeedAdapter owner;
    final int position;

    CommentButtonClickListener(FeedAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.owner.input_bar.setTag(position);
        // 0 marks "no reply target", so onSendClick leaves the request's at id unset.
        owner.owner.input_bar.setTag(R.id.tag_input_bar_at, 0);
        owner.owner.input_bar.getInputView().setHint(R.string.comment);
        owner.owner.input_bar.setFaceViewVisible(false);
        owner.owner.input_bar.setKeyBoardBtnVisible(false);
        owner.owner.input_bar.setFaceBtnVisible(true);
        owner.owner.showInputBar();
    }
}
