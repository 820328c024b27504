/*
 * When the registration check fails, enables Next on the first registration screen again so the
 * user can resubmit.
 */
package com.talnotix.yxj.ui.login;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class RegisterErrorCallback implements MetaCallback {
	final RegisterActivity activity;

	RegisterErrorCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Meta meta) {
			activity.setNextEnabled(true);
	}
}
