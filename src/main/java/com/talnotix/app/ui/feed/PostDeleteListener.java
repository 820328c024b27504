package com.talnotix.app.ui.feed;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.FeedDeleteEvent;

import de.greenrobot.event.EventBus;

/**
 * After a successful delete, this posts FeedDeleteEvent with the feed id so other screens can
 * drop the feed. It then shows a toast and closes the screen.
 */
class PostDeleteListener implements ResponseCallback {
  final PostActivity activity;

  PostDeleteListener(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(BaseResponse response) {
    FeedDeleteEvent event = new FeedDeleteEvent();
    event.feedId = activity.feedId;
    EventBus.getDefault().post(event);
    AppUtils.showToast(activity.asActivity(), "删除成功");
    activity.finish();
  }

}
