/*
 * Handles the response to a profile save. It copies the returned nickname and birth into the
 * signed-in user held by the user state, posts the change through the user state, and then
 * finishes the profile activity.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.UserDetailResponse;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.session.UserState;

class ProfileSaveCallback implements ResponseCallback {
	final UcProfileActivity activity;
	ProfileSaveCallback(UcProfileActivity pActivity)
	{
		activity = pActivity;
	}
	@Override
	public void onResult(BaseResponse response) {
		UserDetailResponse resp = (UserDetailResponse)response;
		UserState userState = AppManager.getInstance().getUserState();
		// Only nickname and birth are copied; other fields of the returned user are left out of
		// the stored user.
		userState.getCurrentUser().nickname = resp.data.user.nickname;
		userState.getCurrentUser().birth = resp.data.user.birth;
		userState.postChange();
		activity.finish();
	}
	
}
