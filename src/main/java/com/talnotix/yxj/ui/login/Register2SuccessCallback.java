/*
 * After the second registration step succeeds, stores the session, opens home and saves the
 * credentials in preferences. The email and password are read from the activity, not from fields
 * of this callback.
 */
package com.talnotix.yxj.ui.login;

import com.talnotix.yxj.BuildConfig;
import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.ProfileResponse;
import com.talnotix.yxj.util.PreferenceUtils;

class Register2SuccessCallback implements ResponseCallback {

	final Register2Activity activity;
	Register2SuccessCallback(Register2Activity activity){
		this.activity=activity;
	}

	@Override
	public void onResult(BaseResponse baseResponse) {
		ProfileResponse rsp=(ProfileResponse)baseResponse;
		activity.handleAuthResponse(rsp.data);
		activity.setNextEnabled(true);
		// Uses the same login_email key as LoginUserCallback.
		PreferenceUtils.putString(activity.getPrefs(), "login_email", activity.email);
		// the password is only kept outside release builds
		if(!BuildConfig.BUILD_TYPE.equals("release"))
		{
			PreferenceUtils.putString(activity.getPrefs(), "login_password",activity.password);
		}
	}
}
