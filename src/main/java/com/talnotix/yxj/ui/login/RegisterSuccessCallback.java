/*
 * When the email check succeeds, enables Next again and opens the second registration step with
 * the email and password from the first.
 */
package com.talnotix.yxj.ui.login;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;

class RegisterSuccessCallback implements ResponseCallback {

	final RegisterActivity activity;
	final String email;
	final String password;

	RegisterSuccessCallback(RegisterActivity activity,String email,String password) {
		this.activity = activity;
		this.email=email;
		this.password=password;
	}

	@Override
	public void onResult(BaseResponse baseResponse) {
		activity.setNextEnabled(true);
		Register2Activity.startWithEmail(activity.asActivity(), email, password);
	}
}
