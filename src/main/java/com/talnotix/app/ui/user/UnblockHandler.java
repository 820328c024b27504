/*
 * Runs after an unblock succeeds. It stores the server's relationship on the viewed user and
 * redraws the follow button. It then posts a RefreshEvent with blocked false on the default
 * EventBus and shows a toast.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.RelationshipResponse;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.RefreshEvent;

import de.greenrobot.event.EventBus;

class UnblockHandler implements ResponseCallback {
    final UserCenterActivity activity;

    UnblockHandler(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onResult(BaseResponse response) {
        RelationshipResponse resp = (RelationshipResponse) response;
        this.activity.currentUser.relationship = resp.data.relationship;
        this.activity.updateFollowButton(this.activity.currentUser);
        RefreshEvent refreshEvent = new RefreshEvent();
        // Subscribers tell this event from a block by the blocked flag. The user carried is the
        // same object the activity holds.
        refreshEvent.blocked = false;
        refreshEvent.user = this.activity.currentUser;
        EventBus.getDefault().post(refreshEvent);
        AppUtils.showToast(this.activity.asActivity(), "已解除拉黑");
    }
}
