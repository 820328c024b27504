/*
 * Failure handler for the picker's circle request. It ignores the error meta and only calls the
 * activity's stopLoading.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class CirclePickErrorCallback implements MetaCallback {
	final CirclePlayingPickActivity activity;
	
	CirclePickErrorCallback(CirclePlayingPickActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Meta meta) {
		activity.stopLoading();
	}
	
}
