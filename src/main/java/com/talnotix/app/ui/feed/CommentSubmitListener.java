/*
 * Handles a successful comment post: appends the returned comment, scrolls toward it, and resets
 * the input to a plain comment with empty text.
 */
package com.talnotix.app.ui.feed;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.CommentResponse;

class CommentSubmitListener implements ResponseCallback {
  final PostActivity activity;

  CommentSubmitListener(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(BaseResponse response) {
    CommentResponse commentResponse = (CommentResponse)response;
    activity.commentAdapter.addItem(commentResponse.data.comment);
    // getCount is read after addItem, so it already counts the new comment.
    activity.scrollToItem(activity.commentAdapter.getCount(), 0);
    activity.showReplyTo(0, null);
    activity.inputBar.getInputView().setText("");
  }

}
