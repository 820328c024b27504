/*
 * Forwards a click on its view to the user center activity's followUser. Nothing is read from the
 * view.
 */
package com.talnotix.app.ui.user;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    FollowClickListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.followUser();
    }
}
