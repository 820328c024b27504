/*
 * Request error handler that turns the feedback screen's submit control back on, whatever the
 * failure meta holds.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class FeedbackErrorCallback implements MetaCallback {

	final CircleFeedbackActivity activity;
	
	FeedbackErrorCallback(CircleFeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Meta meta) {
		activity.setSubmitEnabled(true);
	}
}
