/*
 * Dialog button handler that finishes the activity held by its callback and reports RESULT_OK to
 * whichever screen started it.
 */
package com.talnotix.community.ui.circle;

import android.app.Activity;
import android.content.DialogInterface;

class CircleFeedbackDialogListener implements DialogInterface.OnClickListener {

	final CircleFeedbackCallback callback;
	
	CircleFeedbackDialogListener(CircleFeedbackCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.activity.setResult(Activity.RESULT_OK);
		callback.activity.finish();
	}
}
