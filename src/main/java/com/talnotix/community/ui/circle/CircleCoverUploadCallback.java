/*
 * After a cover upload responds, takes the URL of the first returned file as the cover, or null
 * when the file list is null or empty. It then asks the activity to create the circle with the
 * title currently typed.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.FileListResponse;

class CircleCoverUploadCallback implements ResponseCallback {
    final CircleCreateActivity activity;

    CircleCoverUploadCallback(CircleCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResponse response) {
        FileListResponse data = (FileListResponse) response;
        String cover = null;
        if (data.data.files != null && data.data.files.size() > 0) {
            cover = data.data.files.get(0).url;
        }
        activity.createCircle(activity.titleEdit.getText().toString(), cover);
    }
}
