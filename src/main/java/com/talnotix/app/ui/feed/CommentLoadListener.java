/*
 * Applies a loaded comment page to PostActivity: a refresh replaces the list, and a later page is
 * appended. Refreshing then stops.
 */
package com.talnotix.app.ui.feed;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.CommentListResponse;
import com.talnotix.yxj.util.AppUtils;

class CommentLoadListener implements ResponseCallback {
  final PostActivity activity;
  final boolean isRefresh;

  CommentLoadListener(PostActivity activity, boolean isRefresh) {
    this.activity = activity;
    this.isRefresh = isRefresh;
  }

  @Override
  public void onResult(BaseResponse response) {
    CommentListResponse commentList = (CommentListResponse) response;
    if (isRefresh) activity.commentAdapter.clear();
    activity.commentAdapter.addAll(commentList.data.comments);
    activity.stopRefreshing();
    // A nonzero atId is a pending reply target. Once the comments arrive, the reply is set up, the
    // keyboard is shown and a scroll is scheduled. atId is then zeroed so this runs only once.
    if (activity.atId != 0) {
      activity.showReplyTo(activity.atId, activity.atName);
      activity.inputBar.requestFocus();
      AppUtils.showKeyboard(activity.asActivity(), activity.inputBar.getInputView());
      activity.scheduleScroll();
      activity.atId = 0;
    }
  }

}
