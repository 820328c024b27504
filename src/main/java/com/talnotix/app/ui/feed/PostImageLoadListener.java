/*
 * First share stage on PostActivity: loads the "as" image, keeps it as activity.bitmap, and
 * requests the "fl" size of the same first photo. If this load fails, loading ends and the share
 * goes out with no images.
 */
package com.talnotix.app.ui.feed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.talnotix.yxj.util.ImageUrlUtils;

class PostImageLoadListener implements ImageLoader.ImageListener {
  final PostActivity activity;

  PostImageLoadListener(PostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    activity.hideLoading();
    activity.shareFeed(null, null);
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
    // A null bitmap is skipped, so loading stays until a real bitmap or an error arrives.
    if(response.getBitmap() != null) {
      activity.bitmap = response.getBitmap();
      activity.getImageLoader().get(
          ImageUrlUtils.getSizedUrl(activity.feed.photos.get(0), "fl"),
          new PostFullImageLoadListener(this)
      );
    }
  }

}
