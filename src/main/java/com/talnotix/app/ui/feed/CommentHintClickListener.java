/*
 * Opens the host's input bar for a plain comment on the feed at the stored position. It works
 * through a FeedListAdapter's host instead of FeedAdapter's fragment.
 */
package com.talnotix.app.ui.feed;

import android.view.View;

import com.talnotix.yxj.R;

/**
 * 点击评论提示的响应处理器
 */
class CommentHintClickListener implements View.OnClickListener {
    final FeedListAdapter owner;
    final int position;

    CommentHintClickListener(FeedListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This is the same tag pair the other comment handlers use: the row position, then 0 for
        // no reply target.
        owner.host.inputBar.setTag(position);
        owner.host.inputBar.setTag(R.id.tag_input_bar_at, 0);
        owner.host.inputBar.getInputView().setHint(R.string.comment);
        owner.host.inputBar.setFaceViewVisible(false);
        owner.host.inputBar.setKeyBoardBtnVisible(false);
        owner.host.inputBar.setFaceBtnVisible(true);
        owner.host.showInputBar();
    }
}
