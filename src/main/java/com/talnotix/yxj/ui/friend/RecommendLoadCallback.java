/*
 * Applies a page of recommended users to the fragment: a refresh clears the adapter first, the new
 * items are then appended, and only a refresh that leaves the adapter empty shows the empty view.
 */
package com.talnotix.yxj.ui.friend;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.UserPageResponse;

class RecommendLoadCallback implements ResponseCallback {
    final RecommendUserFragment fragment;
    final boolean refresh;

    RecommendLoadCallback(RecommendUserFragment f, boolean r) {
        fragment = f;
        refresh = r;
    }

    @Override
    public void onResult(BaseResponse response) {
        final UserPageResponse userPageResponse = (UserPageResponse) response;
        if (refresh) {
            fragment.adapter.clear();
        }
        fragment.adapter.addAll(userPageResponse.data.users.items);
        if (refresh) {
            fragment.setEmptyViewVisible(fragment.adapter.getCount() == 0);
        }
        // The returned offset is stored for the next page before updateLoadState and stopLoading
        // run.
        fragment.request.setOffset(userPageResponse.data.users.offset);
        fragment.updateLoadState(userPageResponse.data.users);
        fragment.stopLoading();
    }
}
