/*
 * Runs after a follow from a user card succeeds. It stores the returned relationship on the card's
 * user, rebinds the card so its controls reflect it, and shows a toast.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.RelationshipResponse;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.util.AppUtils;

class FollowResultHandler implements ResponseCallback {
    final UserCardView holder;

    FollowResultHandler(UserCardView userCardView) {
        this.holder = userCardView;
    }

    @Override
    public void onResult(BaseResponse response) {
        RelationshipResponse resp = (RelationshipResponse) response;
        holder.user.relationship = resp.data.relationship;
        holder.bindUser(holder.user);
        AppUtils.showToast(holder.getContext(), "已加关注");
    }
}
