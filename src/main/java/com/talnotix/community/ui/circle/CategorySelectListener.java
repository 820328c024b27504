/*
 * Returns the chosen category to the calling screen once a server request completes. The response
 * body is ignored, and the id given at construction is handed back as the result under
 * "category_id".
 */
package com.talnotix.community.ui.circle;

import android.app.Activity;
import android.content.Intent;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;

class CategorySelectListener implements ResponseCallback {
    final CircleCategoryActivity activity;
    final int categoryId;

    CategorySelectListener(CircleCategoryActivity activity, int categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public void onResult(BaseResponse response) {
        Intent intent = new Intent();
        intent.putExtra("category_id", categoryId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
