/*
 * Applies one page of feeds to UserFeedsActivity. It first drops items whose id is already shown.
 * A refresh replaces the list, and other loads append to it.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.FeedPageResponse;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.net.ResponseCallback;

import java.util.List;

class FeedsLoadHandler implements ResponseCallback {
    final UserFeedsActivity activity;
    final boolean refresh;

    FeedsLoadHandler(UserFeedsActivity userFeedsActivity, boolean refresh) {
        this.activity = userFeedsActivity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(BaseResponse response) {
        FeedPageResponse resp = (FeedPageResponse) response;
        if (this.refresh) {
            this.activity.adapter.clear();
        }
        List<Feed> newItems = resp.data.feeds.items;
        // 剔除重复的项
        if(newItems != null) {
            for (int i = 0; i < newItems.size(); i++) {
                for (int j = 0; j < activity.adapter.getCount(); j++) {
                    if (newItems.get(i).id == activity.adapter.getItem(j).id) {
                        // Removing from the response list shifts later items left, so i steps back
                        // to test the item now at the same index. For example, adapter ids 5,6 and
                        // page ids 6,7 leave only 7 to add.
                        newItems.remove(i);
                        i--;
                        break;
                    }
                }
            }

            this.activity.adapter.addAll(newItems);
        }
        if (this.refresh) {
            this.activity.setEmptyViewVisible(this.activity.adapter.getCount() == 0);
        }
        // This runs even when items is null, so the offset still advances.
        this.activity.feedRequest.setOffset(resp.data.feeds.offset);
        this.activity.updateLoadState(resp.data.feeds);
        this.activity.stopLoading();
    }
}
