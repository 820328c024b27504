package com.talnotix.app.ui.user;

import android.view.View;

/**
 * Any click on the view it is attached to calls showBirthDatePicker.
 */
class ProfileEditListener implements View.OnClickListener {

    final UcProfileActivity activity;

    ProfileEditListener(UcProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBirthDatePicker();
    }
}
