/*
 * Success handler for one page of gem feeds. A refresh clears the adapter, then the page is
 * appended. On a refresh the empty view is shown when no rows remain. The returned offset goes
 * into gemFeedRequest for the next page, then the load state is updated and loading stops.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.FeedPageResponse;

class GemFeedLoadCallback implements ResponseCallback {
	final CircleGemFeedListActivity activity;
	final boolean refresh;
	
	GemFeedLoadCallback(CircleGemFeedListActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}
	
	@Override
	public void onResult(BaseResponse response) {
		FeedPageResponse feedsResp = (FeedPageResponse)response;
		
		if (refresh)
			activity.adapter.clear();
		
		activity.adapter.addAll(feedsResp.data.feeds.items);
		
		if (refresh) {
			activity.setEmptyViewVisible(activity.adapter.getCount() == 0);
		}
		
		activity.gemFeedRequest.setOffset(feedsResp.data.feeds.offset);
		activity.updateLoadState(feedsResp.data.feeds);
		activity.stopLoading();
	}
	
}
