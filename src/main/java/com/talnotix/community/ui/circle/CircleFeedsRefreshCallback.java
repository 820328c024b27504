/*
 * Handles a successful feed page for a circle. A refresh empties the adapter first, then only
 * feeds whose id is not already listed are appended. The page's offset is saved on the shared
 * feedsRequest for the next load, the load-more state is updated and loading stops.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.model.FeedPageResponse;

import java.util.List;

class CircleFeedsRefreshCallback implements ResponseCallback {

	CircleFeedsRefreshCallback(CircleActivity activity, boolean isRefresh) {
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onResult(BaseResponse response) {
		final FeedPageResponse feedsData = (FeedPageResponse) response;
		if (isRefresh) {
			activity.adapter.clear();
		}
		final List<Feed> feeds = feedsData.data.feeds.items;
		if (feeds != null) {
			// drop feeds that are already shown
			for (int i = 0; i < feeds.size(); i++) {
				for (int j = 0; j < activity.adapter.getCount(); j++) {
					if (feeds.get(i).id == activity.adapter.getItem(j).id) {
						feeds.remove(i);
						// Removing shifts later items down one place, so i steps back to test the
						// feed now at i; e.g. removing index 2 of 5 moves the old index 3 to 2.
						// The response's own list is edited.
						i--;
						break;
					}
				}
			}
			activity.adapter.addAll(feeds);
		}

		activity.feedsRequest.setOffset(feedsData.data.feeds.offset);
		activity.updateLoadState(feedsData.data.feeds);
		activity.stopLoading();
	}

	final CircleActivity activity;
	final boolean isRefresh;

}
