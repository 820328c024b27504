/*
 * Stores the loaded post in PostActivity, binds it to the header and marks the screen loaded, then
 * sets the menu items to match the post.
 */
package com.talnotix.app.ui.feed;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.FeedResponse;
import com.talnotix.yxj.session.AppManager;

class PostDetailListener implements ResponseCallback {
  final PostActivity activity;

  PostDetailListener(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(BaseResponse response) {
    FeedResponse feedResponse = (FeedResponse)response;
    activity.feed = feedResponse.data.feed;
    activity.header.bindFeed(activity.feed);
    activity.loaded = true;
    // A reply that comes before the menu is built is applied by onCreateOptionsMenu.
    if (activity.moreItem == null) return;
    // The owner sees delete and everyone else sees report; the more item is shown in both cases.
    boolean ownFeed = AppManager.getInstance().getUserState().isCurrentUser(activity.feed.user.id);
    activity.moreItem.setVisible(true);
    activity.reportItem.setVisible(!ownFeed);
    activity.deleteItem.setVisible(ownFeed);
  }

}
