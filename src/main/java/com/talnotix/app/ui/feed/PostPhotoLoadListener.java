/*
 * First share stage for a PostCellView, reached from share() after it showed loading. It keeps the
 * "as" image as feedBitmap and requests the "fl" size of the first photo. On error it hides
 * loading and shares with no images.
 */
package com.talnotix.app.ui.feed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.talnotix.yxj.common.RequestQueueManager;
import com.talnotix.yxj.util.ImageUrlUtils;

class PostPhotoLoadListener implements ImageLoader.ImageListener {
  final PostCellView cell;

  PostPhotoLoadListener(PostCellView cell) {
    this.cell = cell;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    cell.hideHostLoading();
    cell.shareFeed(null, null);
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
    // The immediate null-bitmap callback is skipped, so the loading shown by share stays until a
    // real result arrives.
    if(response.getBitmap() != null) {
      cell.feedBitmap = response.getBitmap();
      RequestQueueManager.getInstance().getImageLoader().get(
          ImageUrlUtils.getSizedUrl(cell.feed.photos.get(0), "fl"),
          new PostFullPhotoLoadListener(this));
    }
  }

}
