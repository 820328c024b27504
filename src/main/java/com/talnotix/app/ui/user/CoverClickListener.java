package com.talnotix.app.ui.user;

import android.view.View;

/**
 * Forwards every click to the activity's more menu, whichever view fired.
 */
class CoverClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    CoverClickListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showMoreMenu();
    }
}
