/*
 * Success handler for one page of the user's circles. A refresh clears the adapter, then the page
 * is appended. The returned offset is stored in userCirclesRequest for the next page, and the load
 * state is updated before loading stops.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.CircleListResponse;

class CirclePlayingLoadCallback implements ResponseCallback {
	final CirclePlayingActivity activity;
	final boolean refresh;
	
	CirclePlayingLoadCallback(CirclePlayingActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}
	
	@Override
	public void onResult(BaseResponse response) {
		CircleListResponse circleResp = (CircleListResponse)response;
		
		if (refresh)
			activity.adapter.clear();
		
		activity.adapter.addAll(circleResp.data.circles.items);
		// Only a refresh decides the empty view; a load-more page that adds nothing leaves it as
		// it was.
		if (refresh) {
			activity.setEmptyViewVisible(activity.adapter.getCount() == 0);
		}
		
		activity.userCirclesRequest.setOffset(circleResp.data.circles.offset);
		activity.updateLoadState(circleResp.data.circles);
		activity.stopLoading();
	}
	
}
