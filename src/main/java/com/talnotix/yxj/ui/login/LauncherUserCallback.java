/*
 * Handles the launcher's profile response. A returned user restores the session and opens home,
 * while a missing user sends the app to the login entry screen.
 */
package com.talnotix.yxj.ui.login;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.UserProfileResponse;

class LauncherUserCallback implements ResponseCallback {
	final LauncherActivity activity;

	LauncherUserCallback(LauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseResponse baseResponse) {
		UserProfileResponse profileResponse = (UserProfileResponse) baseResponse;
		if (profileResponse.data.user != null) {
			activity.handleSessionResponse(profileResponse.data.user);
		} else {
			activity.gotoLoginIndex();
		}
	}
}
