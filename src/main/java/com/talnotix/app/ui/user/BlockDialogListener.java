package com.talnotix.app.ui.user;

import android.content.DialogInterface;

class BlockDialogListener implements DialogInterface.OnClickListener {
    final UserCenterActivity activity;

    BlockDialogListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs blockUser for every button, since the button index is never checked.
        this.activity.blockUser();
    }
}
