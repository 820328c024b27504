/*
 * When the login request fails, enables Next again so the user can retry.
 */
package com.talnotix.yxj.ui.login;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class LoginErrorCallback implements MetaCallback {
	final LoginActivity activity;

	LoginErrorCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Meta meta) {
		activity.setNextEnabled(true);
	}
}
