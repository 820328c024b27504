/*
 * Dialog button handler that closes the circle creation screen, whichever button was pressed.
 */
package com.talnotix.community.ui.circle;

import android.content.DialogInterface;

class CircleCreateDismissListener implements DialogInterface.OnClickListener {
    final CircleCreateActivity activity;

    CircleCreateDismissListener(CircleCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
