/*
 * Handles the reply to an invitation submit. Only a nonzero referrer_id in the returned user
 * counts as success. On success it copies the id into the session user, hides showLayout and shows
 * a toast.
 */
package com.talnotix.app.ui.user;

import android.view.View;

import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.UserDetailResponse;
import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.util.AppUtils;

class InvitationSubmitHandler implements ResponseCallback {
    final InvitaionActivity activity;

    InvitationSubmitHandler(InvitaionActivity invitaionActivity) {
        this.activity = invitaionActivity;
    }

    @Override
    public void onResult(BaseResponse response) {
        UserDetailResponse resp = (UserDetailResponse) response;
        // With referrer_id 0 the handler does nothing, leaving the form visible and showing no
        // toast.
        if (resp.data.user.referrer_id != 0) {
            AppUtils.showToast(this.activity.asActivity(), "提交成功");
            AppManager.getInstance().getUserState().getCurrentUser().referrer_id = resp.data.user.referrer_id;
            this.activity.showLayout.setVisibility(View.GONE);
        }
    }
}
