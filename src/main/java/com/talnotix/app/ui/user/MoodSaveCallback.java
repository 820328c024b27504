package com.talnotix.app.ui.user;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse2;
import com.talnotix.yxj.model.UserDetailResponse;
import com.talnotix.yxj.session.AppManager;

class MoodSaveCallback implements ResponseCallback {

    final UcMoodActivity activity;

    MoodSaveCallback(UcMoodActivity a) {
        activity = a;
    }

    @Override
    public void onResult(BaseResponse2 r) {
        // Expects the save request to answer with a UserDetailResponse; any other type throws
        // ClassCastException here.
        UserDetailResponse ur = (UserDetailResponse) r;

        // The new mood is written into the cached session and saved before the screen closes.
        AppManager.getInstance().getCircleState()
                .getCurrentPost().mood = ur.data.user.mood;
        AppManager.getInstance().getCircleState().postChange();

        activity.finish();
    }
}
