/*
 * Reacts to a successful avatar change on the user center screen. It marks the chosen photo as the
 * avatar in the gallery and writes the new URL into the shared session user.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.session.UserState;

class AvatarUpdateHandler implements ResponseCallback {
    final UserCenterActivity activity;
    final int photoId;
    final String avatarUrl;

    AvatarUpdateHandler(UserCenterActivity userCenterActivity, int photoId, String url) {
        this.activity = userCenterActivity;
        this.photoId = photoId;
        this.avatarUrl = url;
    }

    @Override
    public void onResult(BaseResponse response) {
        this.activity.galleryView.setAvatarPhoto(this.photoId);
        UserState userState = AppManager.getInstance().getUserState();
        // This is set before postChange so that observers of the user state read the new URL.
        userState.getCurrentUser().avatar = this.avatarUrl;
        userState.postChange();
    }
}
