/*
 * Handles a page of friends: a refresh replaces the adapter's items, and any other load appends
 * them. It records each user's friend status in the shared user state. It then shows the empty
 * view when a refresh yields no items, saves the response offset into the fragment's request for
 * the next page, and calls updateLoadState and stopLoading.
 */
package com.talnotix.yxj.ui.friend;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.UserDetail;
import com.talnotix.yxj.model.UserPageResponse;
import com.talnotix.yxj.session.AppManager;

class FriendLoadCallback implements ResponseCallback {
    final FriendListFragment fragment;
    final boolean refresh;

    FriendLoadCallback(FriendListFragment f, boolean r) {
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
        // The user state keeps who is the signed-in user's friend, for UserState.isFriend.
        for (UserDetail user : userPageResponse.data.users.items) {
            AppManager.getInstance().getUserState().setFriend(user.id,
                    user.relationship == ApiConstants.RELATIONSHIP_FRIEND);
        }
        if (refresh) {
            fragment.setEmptyViewVisible(fragment.adapter.getCount() == 0);
        }
        // Storing the returned offset lets the next non-refresh load continue where this page
        // ended.
        fragment.request.setOffset(userPageResponse.data.users.offset);
        fragment.updateLoadState(userPageResponse.data.users);
        fragment.stopLoading();
    }
}
