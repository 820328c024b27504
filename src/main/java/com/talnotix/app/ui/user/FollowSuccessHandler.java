/*
 * Handles a successful follow on the user center screen. The server's relationship replaces the
 * viewed user's one before updateFollowButton reads it, and then a toast is shown. Unlike the
 * block handlers, it posts no RefreshEvent.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.RelationshipResponse;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.util.AppUtils;

class FollowSuccessHandler implements ResponseCallback {
    final UserCenterActivity activity;

    FollowSuccessHandler(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onResult(BaseResponse response) {
        RelationshipResponse resp = (RelationshipResponse) response;
        this.activity.currentUser.relationship = resp.data.relationship;
        this.activity.updateFollowButton(this.activity.currentUser);
        AppUtils.showToast(this.activity.asActivity(), "已加关注");
    }
}
