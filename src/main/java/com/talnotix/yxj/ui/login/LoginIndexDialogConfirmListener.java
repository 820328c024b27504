package com.talnotix.yxj.ui.login;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.talnotix.yxj.util.AppUtils;

/**
 * Treats the dialog text as the email to reset. Empty text shows a toast and sends no reset request.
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
		String email = dialog.getInput();
		if (!TextUtils.isEmpty(email)) {
			activity.requestPasswordReset(email);
		} else {
			AppUtils.showToast(activity.asActivity(), "用户不存在");
		}
	}
}
