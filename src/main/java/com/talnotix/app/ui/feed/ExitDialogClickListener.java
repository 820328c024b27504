/*
 * Closes the publishing activity when a dialog button wired to this listener is pressed, without
 * checking which button it was.
 */
package com.talnotix.app.ui.feed;

import android.content.DialogInterface;

/**
 * 发表信息流界面退出按钮被单击
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final PostPublishActivity activity;

    ExitDialogClickListener(PostPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
