/*
 * Base for the login screens that records a new session in AppManager and then opens the home
 * screen. handleSessionResponse takes a bare user profile, and handleAuthResponse takes a full
 * login response.
 */
package com.talnotix.yxj.ui.login;

import android.content.Intent;

import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.model.ProfileWrapper;
import com.talnotix.yxj.model.UserProfile;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.ui.home.HomeActivity;

public class LoginBaseActivity extends BaseActivity {
	
	/**
	 * 打开应用主窗口.
	 */
	private void openHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		// NEW_TASK together with CLEAR_TASK removes the login screens from the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}	
	protected void handleSessionResponse(UserProfile user) {
		AppManager.getInstance().onUserSwitched(user);
		openHome();
	}
	
	protected void handleAuthResponse(ProfileWrapper response) {
		AppManager.getInstance().onLoginResponse(response);
		openHome();
	}

}
