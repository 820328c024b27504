/*
 * Success handler for one page of recommended circles. A refresh clears the adapter first. When
 * the response has a circles block, the page is appended and the offset and load state are
 * updated. The empty view is set only on a refresh. Loading is stopped in every case.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.CircleListResponse;

class CircleRecommendLoadCallback implements ResponseCallback {
	final CircleRecommendFragment fragment;
	final boolean refresh;
	
	CircleRecommendLoadCallback(CircleRecommendFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}
	
	@Override
	public void onResult(BaseResponse response) {
		CircleListResponse circleResp = (CircleListResponse)response;

		if (refresh)
			fragment.adapter.clear();
		
		// With no circles block, nothing is appended, the offset stays as it was, load-more is
		// turned off and the empty view is not touched, even on a refresh that has already cleared
		// the rows.
		if (circleResp.data.circles != null) {
			fragment.adapter.addAll(circleResp.data.circles.items);
			if (refresh) {
				fragment.setEmptyViewVisible(fragment.adapter.getCount() == 0);
			}
			
			fragment.recommendRequest.setOffset(circleResp.data.circles.offset);
			fragment.updateLoadState(circleResp.data.circles);
		} else {
			fragment.setLoadMoreEnabled(false);
		}

		fragment.stopLoading();
	}
	
}
