/*
 * Error callback for timeline page loads; it only stops the fragment's loading state and ignores
 * the Meta.
 */
package com.talnotix.app.ui.feed;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class FeedErrorListener implements MetaCallback {
  final FeedTimelineFragment fragment;

  FeedErrorListener(FeedTimelineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(Meta meta) {
    fragment.stopLoading();
  }

}
