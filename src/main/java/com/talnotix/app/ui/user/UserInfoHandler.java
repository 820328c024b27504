/*
 * Routes a loaded profile. When the activity's isSelf is set, the profile replaces the session's
 * current user. Otherwise the activity displays it through showUser.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.UserProfileResponse;
import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.session.AppManager;

class UserInfoHandler implements ResponseCallback {
    final UserCenterActivity activity;

    UserInfoHandler(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onResult(BaseResponse response) {
        UserProfileResponse resp = (UserProfileResponse) response;
        if (this.activity.isSelf) {
            // This branch does not call showUser itself.
            AppManager.getInstance().getUserState().setCurrentUser(resp.data.user);
        } else {
            this.activity.showUser(resp.data.user);
        }
    }
}
