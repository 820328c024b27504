/*
 * Merges one timeline page into FeedTimelineFragment's adapter, then stores the server's offset
 * for the next request and updates the load state.
 */
package com.talnotix.app.ui.feed;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.model.FeedPageResponse;

import java.util.List;

class FeedLoadListener implements ResponseCallback {
  final FeedTimelineFragment fragment;
  final boolean isRefresh;

  FeedLoadListener(FeedTimelineFragment fragment, boolean isRefresh) {
    this.fragment = fragment;
    this.isRefresh = isRefresh;
  }

  @Override
  public void onResult(BaseResponse response) {
    FeedPageResponse feedPage = (FeedPageResponse)response;
    if(isRefresh) fragment.adapter.clear();
    List<Feed> feeds = feedPage.data.feeds.items;
    if(feeds != null) {
      // drop feeds that are already in the list
      for(int i = 0; i < feeds.size(); i++) {
        for (int j = 0; j < fragment.adapter.getCount(); j++) {
          // Example: adapter ids 5 and 6 with page ids 6 and 7. Id 6 is removed, i steps back so 7
          // is not skipped, and only 7 is added. Only adapter items are compared, so repeats
          // within one page stay; after a refresh clear nothing is dropped.
          if (feeds.get(i).id == fragment.adapter.getItem(j).id) {
            feeds.remove(i);
            i--;
            break;
          }
        }
      }
      fragment.adapter.addAll(feeds);
    }
    // The empty view is updated only on refresh; appends leave it as it was.
    if(isRefresh) fragment.setEmptyViewVisible(fragment.adapter.getCount() == 0);
    fragment.pager.setOffset(feedPage.data.feeds.offset);
    fragment.updateLoadState(feedPage.data.feeds);
    fragment.stopLoading();
  }

}
