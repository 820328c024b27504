package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.Meta;
import com.talnotix.yxj.net.MetaCallback;

class FollowersErrorHandler implements MetaCallback {
    final FollowerActivity activity;

    FollowersErrorHandler(FollowerActivity followerActivity) {
        this.activity = followerActivity;
    }

    @Override
    public void onResult(Meta meta) {
        // Meta is ignored; a failed load ends with stopLoading, as success does.
        this.activity.stopLoading();
    }
}
