/*
 * Second share stage on PostActivity, with the small image already in activity.bitmap. It ends
 * loading and shares with the full image, or with only the small one if this load fails.
 */
package com.talnotix.app.ui.feed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class PostFullImageLoadListener implements ImageLoader.ImageListener {
  final PostImageLoadListener parent;

  PostFullImageLoadListener(PostImageLoadListener parent) {
    this.parent = parent;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    parent.activity.hideLoading();
    parent.activity.shareFeed(null, parent.activity.bitmap);
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
    // Volley first calls back with a null bitmap on a cache miss; that call is ignored.
    if(response.getBitmap() != null) {
      parent.activity.hideLoading();
      parent.activity.shareFeed(response.getBitmap(), parent.activity.bitmap);
    }
  }

}
