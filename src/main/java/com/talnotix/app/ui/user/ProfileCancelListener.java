/*
 * Dialog button listener that finishes the given UcProfileActivity whichever button was pressed,
 * without reading the dialog or the button index.
 */
package com.talnotix.app.ui.user;

import android.content.DialogInterface;

class ProfileCancelListener implements DialogInterface.OnClickListener {

    final UcProfileActivity activity;

    ProfileCancelListener(UcProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
