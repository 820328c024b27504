package com.talnotix.app.ui.user;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse2;
import com.talnotix.yxj.model.UserDetailResponse;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.session.CircleState;

/**
 * Runs after the profile save returns. Only nickname and birth are copied into the held profile,
 * and postChange announces this before the screen closes.
 */
class ProfileSaveCallback implements ResponseCallback {
	final UcProfileActivity activity;
	ProfileSaveCallback(UcProfileActivity pActivity)
	{
		activity = pActivity;
	}
	@Override
	public void onResult(BaseResponse2 response) {
		UserDetailResponse resp = (UserDetailResponse)response;
		CircleState circles = AppManager.getInstance().getCircleState();
		circles.getCurrentPost().nickname = resp.data.user.nickname;
		circles.getCurrentPost().birth = resp.data.user.birth;
		circles.postChange();
		activity.finish();
	}
	
}
