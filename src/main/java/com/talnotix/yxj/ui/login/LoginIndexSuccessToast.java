/*
 * Success callback for a request sent from the login entry screen; it ignores the response body
 * and only shows a fixed toast.
 */
package com.talnotix.yxj.ui.login;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.util.AppUtils;

class LoginIndexSuccessToast implements ResponseCallback {

	final LoginIndexActivity activity;

	LoginIndexSuccessToast(LoginIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseResponse response) {
		AppUtils.showToast(activity.asActivity(), "操作成功");
	}
}
