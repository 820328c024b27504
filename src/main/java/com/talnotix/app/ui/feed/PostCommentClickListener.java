/*
 * Handles the comment button on the post screen. It clears any reply target so the input starts a
 * plain comment. It then focuses the input with the face view hidden, shows the keyboard and
 * schedules a scroll.
 */
package com.talnotix.app.ui.feed;

import android.view.View;

import com.talnotix.yxj.util.AppUtils;

class PostCommentClickListener implements View.OnClickListener {
  final PostActivity activity;

  PostCommentClickListener(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.showReplyTo(0, null);
    activity.inputBar.requestFocus();
    activity.inputBar.setFaceViewVisible(false);
    AppUtils.showKeyboard(activity.asActivity(), activity.inputBar.getInputView());
    activity.scheduleScroll();
  }

}
