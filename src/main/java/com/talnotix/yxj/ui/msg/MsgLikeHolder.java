/*
 * Row widget for a like notification. setLike stores the like and fills the views from it: the
 * liker's avatar with their smiley, name and time, then either the feed photo or the feed text.
 * Tapping the feed container opens the liked post by its feed_id.
 */
package com.talnotix.yxj.ui.msg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.FeedActivity;
import com.talnotix.app.ui.feed.PostActivity;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NameView;
import com.talnotix.yxj.ui.widget.NetworkImageViewExt;
import com.talnotix.yxj.ui.widget.SmileyPortraitView;
import com.talnotix.yxj.ui.widget.TimeView;

public class MsgLikeHolder extends BaseWidget implements View.OnClickListener {

    private SmileyPortraitView avatarView;
    private NetworkImageViewExt photoView;
    private TextView contentView;
    private NameView nameView;
    private TimeView timeView;
    
    /**
     * Read by onClick; null makes a tap do nothing.
     */
    private FeedActivity like;

    public MsgLikeHolder(Context c) {
        super(c, R.layout.msg_like_item);
    }

    @Override
    protected void initViews() {
        super.initViews();
        avatarView = (SmileyPortraitView) findView(R.id.item_smiley_portrait_view);
        photoView = (NetworkImageViewExt) findView(R.id.item_photo_view);
        contentView = (TextView) findView(R.id.item_feed_content_view);
        nameView = (NameView) findView(R.id.item_name_view);
        timeView = (TimeView) findView(R.id.item_time_view);
        
        findView(R.id.item_feed_container).setOnClickListener(this);
    }
    
    public void setLike(FeedActivity like) {
        this.like = like;
        
        // A null like only clears the stored reference, and the views keep whatever the previous
        // binding showed.
        if (like != null) {
            avatarView.portraitView.setAvatar(like.user);
            avatarView.smileyView.setSmiley(like.smiley, true);
            nameView.setUser(like.user);
            timeView.setTimestamp(like.timestamp);
            
            // A non-empty photos value wins over feed_content. Each branch hides the other view so
            // a recycled row shows only one.
            if (!TextUtils.isEmpty(like.photos)) {
                contentView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                photoView.setImageUrl(like.photos);
                
            } else {
                contentView.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                contentView.setText(like.feed_content);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.item_feed_container:
            // Guards against a tap on a row that was never bound or was bound with null.
            if (like != null) {
                PostActivity.start(getContext(), like.feed_id);
            }
            break;
        }
    }
}
