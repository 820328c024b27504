/*
 * Fills a circle's member list from one page of users. A refresh clears the adapter and shows the
 * empty view if the page added nothing; later pages append. The page offset is stored on
 * usersRequest for the next call, then the load state is updated and loading stops.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.UserPageResponse;

class UsersRefreshCallback implements ResponseCallback {

	UsersRefreshCallback(CircleUsersListActivity activity, boolean isRefresh) {
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onResult(BaseResponse response) {
		final UserPageResponse userData = (UserPageResponse) response;
		if (isRefresh) {
			activity.adapter.clear();
		}
		activity.adapter.addAll(userData.data.users.items);
		if (isRefresh) {
			activity.setEmptyViewVisible(activity.adapter.getCount() == 0);
		}
		activity.usersRequest.setOffset(userData.data.users.offset);
		activity.updateLoadState(userData.data.users);
		activity.stopLoading();
	}

	final CircleUsersListActivity activity;
	final boolean isRefresh;

}
