/*
 * Error callback for comment loads; it only ends PostActivity's refresh state and does not read
 * the Meta.
 */
package com.talnotix.app.ui.feed;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class CommentLoadErrorListener implements MetaCallback {
  final PostActivity activity;

  CommentLoadErrorListener(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Meta meta) {
    activity.stopRefreshing();
  }

}
