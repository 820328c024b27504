/*
 * Second share stage for a PostCellView, with the small image already in cell.feedBitmap. It hides
 * the host's loading and shares with the full image, or with only the small one on error.
 */
package com.talnotix.app.ui.feed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class PostFullPhotoLoadListener implements ImageLoader.ImageListener {
  final PostPhotoLoadListener parent;

  PostFullPhotoLoadListener(PostPhotoLoadListener parent) {
    this.parent = parent;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    parent.cell.hideHostLoading();
    parent.cell.shareFeed(null, parent.cell.feedBitmap);
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
    // The immediate null-bitmap callback from a cache miss is skipped, so loading stays until a
    // real result arrives.
    if(response.getBitmap() != null) {
      parent.cell.hideHostLoading();
      parent.cell.shareFeed(response.getBitmap(), parent.cell.feedBitmap);
    }
  }

}
