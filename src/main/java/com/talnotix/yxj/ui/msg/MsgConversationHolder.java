/*
 * Wraps the inflated msg_conversation_item layout for one list row. initViews looks up the five
 * child views once, and each setter the adapter calls writes to one of them.
 */
package com.talnotix.yxj.ui.msg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.BadgeView;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.PortraitView;
import com.talnotix.yxj.ui.widget.TimeView;
import com.talnotix.yxj.util.ImageUrlUtils;

/**
 * One conversation row: partner portrait and name, last text, time and unread count.
 */
class MsgConversationHolder extends BaseWidget {

    MsgConversationHolder(Context c) {
        super(c, R.layout.msg_conversation_item);
    }

    /**
     * Filled in initViews; every setter below assumes it has run.
     */
    private PortraitView portrait;
    private TextView titleView;
    private TextView contentView;
    private TimeView timeView;
    private BadgeView badgeView;

    @Override
    protected void initViews() {
        super.initViews();
        portrait = (PortraitView) findView(R.id.item_portrait_view);
        titleView = (TextView) findView(R.id.item_title_view);
        contentView = (TextView) findView(R.id.item_content_view);
        timeView = (TimeView) findView(R.id.item_time_view);
        badgeView = (BadgeView) findView(R.id.msg_conversation_badge);
    }

    /**
     * Without an avatar row the default portrait shows.
     */
    public void setAvatar(String avatar) {
        // A non-empty path goes through ImageUrlUtils.getSizedUrl with the size key "am"; null or
        // empty gives the portrait a null source.
        portrait.setImageDataSource(!TextUtils.isEmpty(avatar) ? ImageUrlUtils.getSizedUrl(avatar, "am") : null);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(CharSequence text) {
        contentView.setText(text);
    }

    public void setTime(long time) {
        // The conversation timestamp is in milliseconds.
        timeView.setTimestampMillis(time);
    }

    /**
     * The badge shows only for a count above 0.
     */
    public void setUnread(int count) {
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The count still reaches the badge while it is hidden; for example, 0 sets a badge of 0
        // that is not shown.
        badgeView.setBadge(count);
    }
}
