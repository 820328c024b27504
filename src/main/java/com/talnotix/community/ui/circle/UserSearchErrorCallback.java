/*
 * When a user search request fails, stops the fragment's loading indicator and leaves the result
 * list as it is.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class UserSearchErrorCallback implements MetaCallback {

	UserSearchErrorCallback(UserSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Meta meta) {
		fragment.stopLoading();
	}

	final UserSearchFragment fragment;

}
