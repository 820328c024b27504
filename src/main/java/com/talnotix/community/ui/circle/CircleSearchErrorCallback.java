/*
 * Failure handler for circle searches. It ignores the error meta and only calls the fragment's
 * stopLoading.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class CircleSearchErrorCallback implements MetaCallback {

	CircleSearchErrorCallback(CircleSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Meta meta) {
		fragment.stopLoading();
	}

	final CircleSearchFragment fragment;

}
