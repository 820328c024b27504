package com.talnotix.app.ui.user;

import android.content.DialogInterface;

/**
 * Only calls saveProfile, whichever dialog button was pressed.
 */
class ProfileDeleteListener implements DialogInterface.OnClickListener {

    final UcProfileActivity activity;

    ProfileDeleteListener(UcProfileActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveProfile();
    }
}
