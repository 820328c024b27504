package com.talnotix.yxj.ui.login;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.talnotix.yxj.util.AppUtils;

/**
 * Treats the dialog text as the reset key. Empty text shows a toast and sends no reset request.
 */
class LoginIndexDialogConfirmListener implements DialogInterface.OnClickListener {

	final LoginIndexActivity activity;
	final InputDialog dialog;

	LoginIndexDialogConfirmListener(LoginIndexActivity activity, InputDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		String key = dialog.getInput();
		if (!TextUtils.isEmpty(key)) {
			activity.requestPasswordReset(key);
		} else {
			AppUtils.showToast(activity.asActivity(), "用户不存在");
		}
	}
}
