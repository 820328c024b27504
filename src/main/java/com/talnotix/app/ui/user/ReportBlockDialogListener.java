/*
 * Dispatches the report/block dialog choice. Button 0 reports the user, button 1 asks to confirm
 * the block, and any other index does nothing.
 */
package com.talnotix.app.ui.user;

import android.content.DialogInterface;

class ReportBlockDialogListener implements DialogInterface.OnClickListener {
    final UserCenterActivity activity;

    ReportBlockDialogListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.activity.reportUser();
        } else if (which == 1) {
            this.activity.confirmBlock();
        }
    }
}
