/*
 * Removes the deleted feed from the fragment's adapter once the server reply arrives, reaching the
 * adapter through DeleteFeedCallback and FeedAdapter.
 */
package com.talnotix.app.ui.feed;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.Feed;

/**
 * 删除成功后从列表中移除对应条目
 */
class DeleteFeedResponseCallback implements ResponseCallback {
    final DeleteFeedCallback owner;
    final int feedId;

    DeleteFeedResponseCallback(DeleteFeedCallback owner, int feedId) {
        this.owner = owner;
        this.feedId = feedId;
    }

    @Override
    public void onResult(BaseResponse response) {
        // This is a linear search by id that stops at the first match. It does nothing if the feed
        // is already gone, for example after a FeedDeleteEvent removed it.
        for (int i = 0; i < owner.owner.owner.adapter.getCount(); i++) {
            Feed item = owner.owner.owner.adapter.getItem(i);
            if (item.id == feedId) {
                owner.owner.owner.adapter.removeItem(i);
                break;
            }
        }
    }
}
