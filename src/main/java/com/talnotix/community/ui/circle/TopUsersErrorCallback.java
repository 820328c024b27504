package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

/**
 * On failure only loading stops, and the list is left as is.
 */
class TopUsersErrorCallback implements MetaCallback {

	TopUsersErrorCallback(CircleTopusersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Meta meta) {
		activity.stopLoading();
	}

	final CircleTopusersListActivity activity;

}
