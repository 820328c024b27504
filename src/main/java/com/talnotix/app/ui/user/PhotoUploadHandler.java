/*
 * Runs after an upload succeeds. It takes the Photo object the server returned, not a local one,
 * and adds it to the user center gallery.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.Photo;
import com.talnotix.yxj.model.PhotoResponse;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.net.ResponseCallback;

class PhotoUploadHandler implements ResponseCallback {
    final UserCenterActivity activity;

    PhotoUploadHandler(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onResult(BaseResponse response) {
        Photo photo = ((PhotoResponse) response).data.photo;
        this.activity.galleryView.addPhoto(photo);
    }
}
