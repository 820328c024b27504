/*
 * Finishes publishing. It returns the created feed as JSON under the extra "feed" with RESULT_OK,
 * shows a toast and closes the activity.
 */
package com.talnotix.app.ui.feed;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.FeedResponse;
import com.talnotix.yxj.util.AppUtils;

/**
 * 发表成功
 */
class PublishSuccessCallback implements ResponseCallback {
    final PostPublishActivity activity;

    PublishSuccessCallback(PostPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResponse result) {
        FeedResponse response = (FeedResponse)result;
        Intent data = new Intent();
        // When the response has no feed, the result is still RESULT_OK but without the extra, so
        // the receiver has to handle its absence.
        if (response.data.feed != null) {
            data.putExtra("feed", new Gson().toJson(response.data.feed));
        }
        activity.setResult(Activity.RESULT_OK, data);
        AppUtils.showToast(activity.asActivity(), "发布成功！");
        activity.finish();
    }
}
