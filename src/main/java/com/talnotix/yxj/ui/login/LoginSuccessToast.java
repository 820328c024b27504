/*
 * Success callback for a login screen request that ignores the response content and only shows a
 * fixed toast.
 */
package com.talnotix.yxj.ui.login;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.util.AppUtils;

class LoginSuccessToast implements ResponseCallback {

	final LoginActivity activity;

	LoginSuccessToast(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseResponse response) {
		AppUtils.showToast(activity.asActivity(), "操作成功");
	}
}
