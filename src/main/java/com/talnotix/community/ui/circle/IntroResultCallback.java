/*
 * After a successful save, returns the activity's intro to the caller as the "intro" extra with
 * RESULT_OK, then closes the activity. The response is not read.
 */
package com.talnotix.community.ui.circle;

import android.app.Activity;
import android.content.Intent;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;

class IntroResultCallback implements ResponseCallback {
	final CircleIntroActivity activity;
	
	IntroResultCallback(CircleIntroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(BaseResponse response) {
		Intent data = new Intent();
		data.putExtra("intro", activity.intro);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
	
}
