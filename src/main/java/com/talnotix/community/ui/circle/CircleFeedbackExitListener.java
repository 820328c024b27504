/*
 * Dialog button handler that finishes the feedback activity reached through its parent callback,
 * whichever button was pressed.
 */
package com.talnotix.community.ui.circle;

import android.content.DialogInterface;

class CircleFeedbackExitListener implements DialogInterface.OnClickListener {
    final CircleFeedbackCallback parent;

    CircleFeedbackExitListener(CircleFeedbackCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }
}
