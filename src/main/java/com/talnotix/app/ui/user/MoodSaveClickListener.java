/*
 * Connects a dialog in UcMoodActivity to that activity's saveMood, keeping the activity passed at
 * construction; neither the dialog nor the button index is read.
 */
package com.talnotix.app.ui.user;

import android.content.DialogInterface;

/**
 * Only calls saveMood, whichever dialog button was pressed.
 */
class MoodSaveClickListener implements DialogInterface.OnClickListener {

    final UcMoodActivity activity;

    MoodSaveClickListener(UcMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveMood();
    }
}
