package com.talnotix.app.ui.user;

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
        // The response body is not read; success alone hides the more-menu item and the follow
        // control.
        this.activity.moreMenuItem.setVisible(false);
        this.activity.bottomBar.setFollowVisible(false);
        AppUtils.showToast(this.activity.asActivity(), "已取消关注");
    }
}
