/*
 * Builds feed rows for FeedFragment. PostCellView objects are kept in each row view's tag for
 * reuse, and new per-position handlers are attached on every bind.
 */
package com.talnotix.app.ui.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

/**
 * 信息流列表适配器
 */
class FeedAdapter extends ItemListAdapter<Feed> {
    final FeedFragment owner;

    FeedAdapter(FeedFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostCellView cellView;
        // A fresh row stores its cell as the view's tag, so the else branch can recover it when
        // the view is recycled.
        if (convertView == null) {
            cellView = new PostCellView(owner.getActivity());
            cellView.setHostFragment(owner);
            convertView = cellView.getView();
            convertView.setTag(cellView);
        } else {
            cellView = (PostCellView)convertView.getTag();
        }
        cellView.bindFeed(getItem(position));
        // The circle row follows the fragment's showCircle flag on every bind.
        cellView.setCircleVisible(owner.showCircle);
        // Handlers are recreated on each bind because they capture the position; a recycled view
        // would otherwise keep the old row's index.
        cellView.setLikeClickListener(new LikeClickListener(this, position));
        cellView.setCommentClickListener(new CommentButtonClickListener(this, position));
        cellView.setCommentItemClickListener(new AdapterCommentReplyListener(this, position));
        // The delete handler takes no position because it works by feed id.
        cellView.setFeedActionCallback(new DeleteFeedCallback(this));
        return convertView;
    }
}
