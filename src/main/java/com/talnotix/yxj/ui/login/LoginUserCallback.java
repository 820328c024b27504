/*
 * Handles the login response. When a user is present, it stores the session, opens home and saves
 * the email in preferences; otherwise it shows a data error toast. Next is enabled again in both
 * branches.
 */
package com.talnotix.yxj.ui.login;

import com.talnotix.yxj.BuildConfig;
import com.talnotix.yxj.R;
import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.ProfileResponse;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.PreferenceUtils;

class LoginUserCallback implements ResponseCallback {
	
	
	final LoginActivity activity;
	/**
	 * Kept from the request so the values can be saved after the server accepts them.
	 */
	final String email;
	final String password;
	
	LoginUserCallback(LoginActivity activity, String email,String password) {
		this.activity = activity;
		this.email=email;
		this.password=password;
	}

	@Override
	public void onResult(BaseResponse baseResponse) {
		ProfileResponse profileResponse=(ProfileResponse)baseResponse;
		if (profileResponse.data.user != null) {
			activity.handleAuthResponse(profileResponse.data);
			activity.setNextEnabled(true);
			// The email is saved on every successful login, whatever the build type.
			PreferenceUtils.putString(activity.getPrefs(), "login_email", email);
			// the password is only kept outside release builds
			if(!BuildConfig.BUILD_TYPE.equals("release"))
			{
				PreferenceUtils.putString(activity.getPrefs(), "login_password",password);
			}
		} else {
			AppUtils.showToast(activity.asActivity(), R.string.err_data);
			activity.setNextEnabled(true);
		}
	}

	}
