/*
 * Second step of publishing with photos. After the upload, the file URLs are collected and passed,
 * together with the circle id and the current text, to activity.publish.
 */
package com.talnotix.app.ui.feed;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.FileInfo;
import com.talnotix.yxj.model.FileListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片完成<br>
 * 从响应数据中查找URL列表，然后提交创建信息流请求
 */
class PublishUploadCallback implements ResponseCallback {
    final PostPublishActivity activity;

    PublishUploadCallback(PostPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResponse result) {
        FileListResponse response = (FileListResponse)result;
        List<String> photoUrls = new ArrayList<String>();
        // URLs keep the order of the files in the response. An empty file list leads to a publish
        // with no photos.
        for (FileInfo info : response.data.files)
            photoUrls.add(info.url);
        // The text is read when the upload finishes, not when publishing started.
        activity.publish(activity.circleId, activity.contentEdit.getText().toString(), photoUrls);
    }
}
