/*
 * Failure handler for the circle list request: it ignores the error meta and only calls the
 * fragment's stopLoading, leaving the rows already shown as they were.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class CircleListErrorCallback implements MetaCallback {
	final CircleListFragment fragment;
	
	CircleListErrorCallback(CircleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Meta meta) {
		fragment.stopLoading();
	}
	
}
