package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.BaseResponse2;
import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.util.AppUtils;

class UnfollowSuccessHandler implements ResponseCallback {
    final UserCenterActivity activity;

    UnfollowSuccessHandler(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onResult(BaseResponse2 baseResponse2) {
        // The response body is not read; success alone hides the more-menu item, and the bar is
        // redrawn as not following (a friend stays a follower).
        this.activity.moreMenuItem.setVisible(false);
        this.activity.currentUser.relationship = this.activity.currentUser.relationship == ApiConstants.RELATIONSHIP_FRIEND
                ? ApiConstants.RELATIONSHIP_FOLLOWER : ApiConstants.RELATIONSHIP_NONE;
        this.activity.updateFollowButton(this.activity.currentUser);
        AppUtils.showToast(this.activity.asActivity(), "已取消关注");
    }
}
