/*
 * Runs after a block request succeeds. It stores the server's relationship on the viewed user and
 * redraws the follow button. It then posts a RefreshEvent flagged blocked on the default EventBus
 * and shows a toast.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.RelationshipResponse;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.RefreshEvent;

import de.greenrobot.event.EventBus;

class BlockHandler implements ResponseCallback {
    final UserCenterActivity activity;

    BlockHandler(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onResult(BaseResponse response) {
        RelationshipResponse resp = (RelationshipResponse) response;
        // The relationship comes from the response rather than being set locally, so the button
        // reflects the server's state.
        this.activity.currentUser.relationship = resp.data.relationship;
        this.activity.updateFollowButton(this.activity.currentUser);
        RefreshEvent refreshEvent = new RefreshEvent();
        refreshEvent.blocked = true;
        refreshEvent.user = this.activity.currentUser;
        EventBus.getDefault().post(refreshEvent);
        AppUtils.showToast(this.activity.asActivity(), "已拉黑");
    }
}
