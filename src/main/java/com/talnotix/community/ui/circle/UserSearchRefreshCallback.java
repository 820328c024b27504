/*
 * Applies one page of user search results, but only while the fragment's query still equals the
 * query that onRefreshing set on userRequest. A refresh clears the list and shows the empty view
 * if nothing came back. The page offset and load state are then saved and loading stops.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.UserPageResponse;

class UserSearchRefreshCallback implements ResponseCallback {

	UserSearchRefreshCallback(UserSearchFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onResult(BaseResponse response) {
		// ignore results of an outdated query
		if (!fragment.query.equals(fragment.userRequest.getQ())) {
			return;
		}
		final UserPageResponse userData = (UserPageResponse) response;
		if (isRefresh) {
			fragment.adapter.clear();
		}
		fragment.adapter.addAll(userData.data.users.items);
		if (isRefresh) {
			fragment.setEmptyViewVisible(fragment.adapter.getCount() == 0);
		}
		fragment.userRequest.setOffset(userData.data.users.offset);
		fragment.updateLoadState(userData.data.users);
		fragment.stopLoading();
	}

	final UserSearchFragment fragment;
	final boolean isRefresh;

}
