package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

/**
 * On failure only loading stops, and the list stays unchanged.
 */
class UsersErrorCallback implements MetaCallback {

	UsersErrorCallback(CircleUsersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Meta meta) {
		activity.stopLoading();
	}

	final CircleUsersListActivity activity;

}
