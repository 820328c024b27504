/*
 * Failure handler for the playing-circles request. It ignores the error meta and only calls the
 * activity's stopLoading.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class CirclePlayingErrorCallback implements MetaCallback {
	final CirclePlayingActivity activity;
	
	CirclePlayingErrorCallback(CirclePlayingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Meta meta) {
		activity.stopLoading();
	}
	
}
