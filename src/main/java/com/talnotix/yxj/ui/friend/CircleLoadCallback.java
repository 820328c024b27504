package com.talnotix.yxj.ui.friend;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.CircleListResponse;

/**
 * On refresh the circle list is replaced; otherwise items are appended. The empty view shows
 * only when a refresh returns nothing.
 */
class CircleLoadCallback implements ResponseCallback {
    final UserCirclesFragment fragment;
    final boolean refresh;

    CircleLoadCallback(UserCirclesFragment f, boolean r) {
        fragment = f;
        refresh = r;
    }

    @Override
    public void onResult(BaseResponse response) {
        final CircleListResponse circleListResponse = (CircleListResponse) response;
        if (refresh) {
            fragment.adapter.clear();
        }
        fragment.adapter.addAll(circleListResponse.data.circles.items);
        if (refresh) {
            fragment.setEmptyViewVisible(fragment.adapter.getCount() == 0);
        }
        // The offset returned by the response becomes the start of the next load-more request.
        fragment.request.setOffset(circleListResponse.data.circles.offset);
        fragment.updateLoadState(circleListResponse.data.circles);
        fragment.stopLoading();
    }
}
