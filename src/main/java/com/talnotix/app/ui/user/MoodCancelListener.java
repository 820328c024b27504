/*
 * Dialog button listener that finishes the given UcMoodActivity whichever button was pressed,
 * without reading the dialog or the button index.
 */
package com.talnotix.app.ui.user;

import android.content.DialogInterface;

class MoodCancelListener implements DialogInterface.OnClickListener {

    final UcMoodActivity activity;

    MoodCancelListener(UcMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
