/*
 * Row widget for a comment notification, inflated from msg_comment_item. The adapter pushes values
 * through the setters. setPhoto and setFeedContent exclude each other: each shows one of the photo
 * and feed-text views and hides the other. The comment kept by setComment is read only when the
 * feed container is tapped, to open the post by its feed_id.
 */
package com.talnotix.yxj.ui.msg;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.FeedNotification;
import com.talnotix.app.ui.feed.PostActivity;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NetworkImageViewExt;
import com.talnotix.yxj.ui.widget.PortraitView;
import com.talnotix.yxj.ui.widget.TimeView;

class MsgCommentHolder extends BaseWidget implements View.OnClickListener {

    final MsgCommentActivity activity;

    MsgCommentHolder(MsgCommentActivity activity, Context c) {
        super(c, R.layout.msg_comment_item);
        this.activity = activity;
    }

    private PortraitView portrait;
    private TextView titleView;
    private TextView contentView;
    private TimeView timeView;
    private NetworkImageViewExt photoView;
    private TextView feedContentView;

    /**
     * Null until setComment runs; a tap before that does nothing.
     */
    private FeedNotification comment;

    @Override
    protected void initViews() {
        super.initViews();
        portrait = (PortraitView) getView().findViewById(R.id.item_portrait_view);
        titleView = (TextView) getView().findViewById(R.id.item_title_view);
        contentView = (TextView) getView().findViewById(R.id.item_content_view);
        timeView = (TimeView) getView().findViewById(R.id.item_time_view);
        photoView = (NetworkImageViewExt) getView().findViewById(R.id.item_photo_view);
        feedContentView = (TextView) findView(R.id.item_feed_content_view);
        
        // Only the feed container is clickable here; the portrait and title have no listener from
        // this holder.
        findView(R.id.item_feed_container).setOnClickListener(this);
    }

    /**
     * Passes the value to TimeView.setTimestamp, whereas the notice row calls setTimestampMillis.
     */
    public void setTime(long time) {
        timeView.setTimestamp(time);
    }

    public void setComment(FeedNotification comment) {
        this.comment = comment;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setAvatar(String avatarUrl) {
        portrait.setImageDataSource(avatarUrl);
    }

    public void setContent(CharSequence text) {
        contentView.setText(text);
    }
    
    /**
     * photo is used directly as the image URL, with no sizing.
     */
    public void setPhoto(String photo) {
        feedContentView.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        photoView.setImageUrl(photo);
    }
    
    /**
     * Hides the photo view so a row recycled from a photo comment shows only the text.
     */
    public void setFeedContent(String content) {
        feedContentView.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
        feedContentView.setText(content);
    }

    /**
     * Only the feed container is handled; it opens the commented post by feed_id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.item_feed_container:
            if (comment != null) {
                PostActivity.start(getContext(), comment.feed_id);
            }
            break;
        }
    }
}
