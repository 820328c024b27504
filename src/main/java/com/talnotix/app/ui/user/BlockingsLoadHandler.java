/*
 * Applies one page of blocked users to BlockingsActivity. A refresh replaces the list and any
 * other load appends to it. The returned offset is kept for the next request, and loading is
 * ended.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.UserPageResponse;
import com.talnotix.yxj.net.ResponseCallback;

class BlockingsLoadHandler implements ResponseCallback {
    final BlockingsActivity activity;
    final boolean refresh;

    BlockingsLoadHandler(BlockingsActivity blockingsActivity, boolean refresh) {
        this.activity = blockingsActivity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(BaseResponse response) {
        UserPageResponse resp = (UserPageResponse) response;
        if (this.refresh) {
            this.activity.adapter.clear();
        }
        this.activity.adapter.addAll(resp.data.users.items);
        if (this.refresh) {
            // This is checked only on refresh, so an empty later page never shows the empty view
            // over rows already listed.
            this.activity.setEmptyViewVisible(this.activity.adapter.getCount() == 0);
        }
        this.activity.blockingRequest.setOffset(resp.data.users.offset);
        this.activity.updateLoadState(resp.data.users);
        this.activity.stopLoading();
    }
}
