/*
 * Connects a dialog in UcProfileActivity to that activity's saveProfile, keeping the activity
 * passed at construction; neither the dialog nor the button index is read.
 */
package com.talnotix.app.ui.user;

import android.content.DialogInterface;

/**
 * Only calls saveProfile, whichever dialog button was pressed.
 */
class ProfileSaveClickListener implements DialogInterface.OnClickListener {

    final UcProfileActivity activity;

    ProfileSaveClickListener(UcProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveProfile();
    }
}
