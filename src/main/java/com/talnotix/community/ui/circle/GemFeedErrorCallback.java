/*
 * Failure handler for the gem feed request. It ignores the error meta and only calls the
 * activity's stopLoading.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class GemFeedErrorCallback implements MetaCallback {
	final CircleGemFeedListActivity activity;
	
	GemFeedErrorCallback(CircleGemFeedListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Meta meta) {
		activity.stopLoading();
	}
	
}
