/*
 * Handles the reply to a mood save. It copies the returned mood onto the current user in
 * AppManager's user state, calls postChange on that state, and then finishes UcMoodActivity.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.UserDetailResponse;
import com.talnotix.yxj.session.AppManager;

class MoodSaveCallback implements ResponseCallback {

    final UcMoodActivity activity;

    MoodSaveCallback(UcMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResponse response) {
        // The cast assumes a UserDetailResponse; any other response type throws
        // ClassCastException.
        UserDetailResponse resp = (UserDetailResponse) response;

        AppManager.getInstance().getUserState()
                .getCurrentUser().mood = resp.data.user.mood;
        AppManager.getInstance().getUserState().postChange();

        activity.finish();
    }
}
