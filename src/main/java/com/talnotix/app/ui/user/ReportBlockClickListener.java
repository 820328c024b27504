/*
 * Opens the user center's more menu through showMoreMenu whenever its view is clicked. The view
 * itself is not read.
 */
package com.talnotix.app.ui.user;

import android.view.View;

class ReportBlockClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    ReportBlockClickListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showMoreMenu();
    }
}
