/*
 * Success handler for one page of feeds. A refresh clears the adapter. Feeds whose ids are already
 * listed are dropped and the rest are appended. The offset and load state are then updated and
 * loading stops.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.model.FeedPageResponse;

import java.util.List;

class FeedsLoadCallback implements ResponseCallback {
	final CircleFeedsActivity activity;
	final boolean refresh;
	
	FeedsLoadCallback(CircleFeedsActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}
	
	@Override
	public void onResult(BaseResponse response) {
		FeedPageResponse feedsResp = (FeedPageResponse)response;
		
		if (refresh)
			activity.adapter.clear();
		
		List<Feed> feeds = feedsResp.data.feeds.items;
		
		// A null items list appends nothing, but the offset and load state are still updated.
		if (feeds != null) {
			// 去掉列表中已经存在的帖子
			for (int i = 0; i < feeds.size(); i++) {
				for (int n = 0; n < activity.adapter.getCount(); n++) {
					if (feeds.get(i).id == activity.adapter.getItem(n).id) {
						feeds.remove(i);
						i--;
						break;
					}
				}
			}
			activity.adapter.addAll(feeds);
		}
		
		activity.feedsRequest.setOffset(feedsResp.data.feeds.offset);
		activity.updateLoadState(feedsResp.data.feeds);
		activity.stopLoading();
	}
	
}
