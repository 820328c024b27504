/*
 * Success handler for one page of the picker's circles. A refresh clears the adapter first, then
 * the page is appended. Its offset is saved into userCirclesRequest so the next page continues
 * from it, and the load state and loading indicator are updated.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.CircleListResponse;

class CirclePickLoadCallback implements ResponseCallback {
	final CirclePlayingPickActivity activity;
	final boolean refresh;
	
	CirclePickLoadCallback(CirclePlayingPickActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}
	
	@Override
	public void onResult(BaseResponse response) {
		CircleListResponse circleResp = (CircleListResponse)response;
		
		if (refresh)
			activity.adapter.clear();
		
		// Unlike the list screens, this handler never toggles an empty view.
		activity.adapter.addAll(circleResp.data.circles.items);
		activity.userCirclesRequest.setOffset(circleResp.data.circles.offset);
		activity.updateLoadState(circleResp.data.circles);
		activity.stopLoading();
	}
	
}
