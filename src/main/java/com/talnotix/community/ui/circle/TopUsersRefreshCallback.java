/*
 * Applies a page of a circle's top users to its list activity. A refresh clears the adapter and
 * shows the empty view if nothing arrived; later pages just append. The page offset is then stored
 * on topUsersRequest for the next load, the load state is updated and loading stops.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.UserPageResponse;

class TopUsersRefreshCallback implements ResponseCallback {

	TopUsersRefreshCallback(CircleTopusersListActivity activity, boolean isRefresh) {
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onResult(BaseResponse response) {
		final UserPageResponse topUserData = (UserPageResponse) response;
		if (isRefresh) {
			activity.adapter.clear();
		}
		activity.adapter.addAll(topUserData.data.users.items);
		if (isRefresh) {
			activity.setEmptyViewVisible(activity.adapter.getCount() == 0);
		}
		activity.topUsersRequest.setOffset(topUserData.data.users.offset);
		activity.updateLoadState(topUserData.data.users);
		activity.stopLoading();
	}

	final CircleTopusersListActivity activity;
	final boolean isRefresh;

}
