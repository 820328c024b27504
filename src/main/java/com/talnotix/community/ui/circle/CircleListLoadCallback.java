/*
 * Success handler for one page of circles. On a refresh it clears the adapter, then appends the
 * page. Only a refresh decides the empty view. It stores the returned offset in the fragment's
 * request so the next page follows on, passes the page to updateLoadState, and finally ends
 * loading.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.CircleListResponse;

class CircleListLoadCallback implements ResponseCallback {
	final CircleListFragment fragment;
	final boolean refresh;
	
	CircleListLoadCallback(CircleListFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}
	
	@Override
	public void onResult(BaseResponse response) {
		CircleListResponse circleResp = (CircleListResponse)response;

		if (refresh)
			fragment.adapter.clear();
		
		fragment.adapter.addAll(circleResp.data.circles.items);
		if (refresh) {
			fragment.setEmptyViewVisible(fragment.adapter.getCount() == 0);
		}
		
		fragment.circleRequest.setOffset(circleResp.data.circles.offset);
		fragment.updateLoadState(circleResp.data.circles);

		fragment.stopLoading();
	}
	
}
