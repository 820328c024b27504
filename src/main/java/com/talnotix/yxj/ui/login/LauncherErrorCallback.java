/*
 * Error callback for the launcher request that falls back to the login entry screen unless the
 * code counts as a system error.
 */
package com.talnotix.yxj.ui.login;

import com.talnotix.yxj.net.BaseRequest;
import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class LauncherErrorCallback implements MetaCallback {
	final LauncherActivity activity;

	LauncherErrorCallback(LauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Meta meta) {
		if (!BaseRequest.isSystemError(meta.code)) {
			activity.gotoLoginIndex();
		}
	}
}
