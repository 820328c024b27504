package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.BaseResponse2;
import com.talnotix.yxj.net.ResponseCallback;

class PhotoDeleteHandler implements ResponseCallback {
    final UserCenterActivity activity;
    final int photoId;

    PhotoDeleteHandler(UserCenterActivity userCenterActivity, int i) {
        this.activity = userCenterActivity;
        this.photoId = i;
    }

    @Override
    public void onResult(BaseResponse2 baseResponse2) {
        // The id is captured when the request is made, since the response body is not read.
        this.activity.galleryView.removePhoto(this.photoId);
    }
}
