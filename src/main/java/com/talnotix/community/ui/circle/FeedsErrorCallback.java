/*
 * Failure handler for the circle feed request. It ignores the error meta and only calls the
 * activity's stopLoading.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class FeedsErrorCallback implements MetaCallback {
	final CircleFeedsActivity activity;
	
	FeedsErrorCallback(CircleFeedsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Meta meta) {
		activity.stopLoading();
	}
	
}
