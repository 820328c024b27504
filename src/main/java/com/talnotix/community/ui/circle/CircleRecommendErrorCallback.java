/*
 * Failure handler for the recommended-circles request. It ignores the error meta and only calls
 * the fragment's stopLoading.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class CircleRecommendErrorCallback implements MetaCallback {
	final CircleRecommendFragment fragment;
	
	CircleRecommendErrorCallback(CircleRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Meta meta) {
		fragment.stopLoading();
	}
	
}
