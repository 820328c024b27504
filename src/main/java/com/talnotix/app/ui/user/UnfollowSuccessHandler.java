/*
 * Finishes an unfollow on the user center screen. It uses the returned relationship as the source
 * for the follow button's new state and ends with a toast.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.RelationshipResponse;
import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.util.AppUtils;

class UnfollowSuccessHandler implements ResponseCallback {
    final UserCenterActivity activity;

    UnfollowSuccessHandler(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onResult(BaseResponse response) {
        // Hides the more-menu item; the server's new relationship redraws the bar, as after a
        // follow.
        this.activity.moreMenuItem.setVisible(false);
        // This must come before updateFollowButton, which reads currentUser's relationship to draw
        // the bar.
        this.activity.currentUser.relationship = ((RelationshipResponse) response).data.relationship;
        this.activity.updateFollowButton(this.activity.currentUser);
        AppUtils.showToast(this.activity.asActivity(), "已取消关注");
    }
}
