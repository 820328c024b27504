/*
 * Once the server confirms a delete, removes the photo with the captured id from the user center
 * gallery. The response body is not read.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.net.ResponseCallback;

class PhotoDeleteHandler implements ResponseCallback {
    final UserCenterActivity activity;
    final int photoId;

    PhotoDeleteHandler(UserCenterActivity userCenterActivity, int photoId) {
        this.activity = userCenterActivity;
        this.photoId = photoId;
    }

    @Override
    public void onResult(BaseResponse response) {
        this.activity.galleryView.removePhoto(this.photoId);
    }
}
