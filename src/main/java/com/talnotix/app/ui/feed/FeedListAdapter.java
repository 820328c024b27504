package com.talnotix.app.ui.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

/**
 * 动态列表界面的适配器<br>
 * Feed cells whose like, comment, comment-reply and delete taps go to the host activity.
 */
public class FeedListAdapter extends ItemListAdapter<Feed> {
    final FeedListActivity host;

    public FeedListAdapter(FeedListActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostCellView cellView;
        if (convertView == null) {
            cellView = new PostCellView(host);
            cellView.setHostActivity(host);
            convertView = cellView.getView();
            convertView.setTag(cellView);
        } else {
            cellView = (PostCellView) convertView.getTag();
        }
        cellView.bindFeed(getItem(position));
        cellView.setLikeClickListener(new FeedListLikeClickListener(this, position));
        cellView.setCommentClickListener(new CommentHintClickListener(this, position));
        cellView.setCommentItemClickListener(new ItemCommentReplyListener(this, position));
        cellView.setFeedActionCallback(new FeedListDeleteCallback(host));
        return convertView;
    }
}
