/*
 * When the update dialog is cancelled, this sets the dialog's package-visible cancelled field to
 * true.
 */
package com.talnotix.yxj.util;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnCancelListener {

	final UpdateDialog updateDialog;

	UpdateCancelListener(UpdateDialog dialog) {
		updateDialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		updateDialog.cancelled = true;
	}

}
