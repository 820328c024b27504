package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.Meta;
import com.talnotix.yxj.net.MetaCallback;

class FollowingErrorHandler implements MetaCallback {
    final FollowingActivity activity;

    FollowingErrorHandler(FollowingActivity followingActivity) {
        this.activity = followingActivity;
    }

    @Override
    public void onResult(Meta meta) {
        // Meta is ignored; a failed load ends with stopLoading, as success does.
        this.activity.stopLoading();
    }
}
