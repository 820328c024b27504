/*
 * Applies one page of circle search results to the fragment, but only while its query still equals
 * the query held by circleRequest. A refresh clears the list and shows the empty view if nothing
 * was added; later pages just append. The offset and load state come from the page, and loading
 * stops.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.CircleListResponse;

class CircleSearchRefreshCallback implements ResponseCallback {

	CircleSearchRefreshCallback(CircleSearchFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onResult(BaseResponse response) {
		// ignore results of an outdated query
		if (!fragment.query.equals(fragment.circleRequest.getQ())) {
			// Returning here also skips stopLoading and leaves the offset untouched.
			return;
		}
		final CircleListResponse circleData = (CircleListResponse) response;
		if (isRefresh) {
			fragment.adapter.clear();
		}
		fragment.adapter.addAll(circleData.data.circles.items);
		if (isRefresh) {
			fragment.setEmptyViewVisible(fragment.adapter.getCount() == 0);
		}
		fragment.circleRequest.setOffset(circleData.data.circles.offset);
		fragment.updateLoadState(circleData.data.circles);
		fragment.stopLoading();
	}

	final CircleSearchFragment fragment;
	final boolean isRefresh;

}
