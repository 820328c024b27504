/*
 * Row widget for a notice: a portrait, a title, optional linkified content and a time. portrait is
 * public so MsgNoticeAdapter can set its avatar directly. The activity reference supplies the
 * green color for the follower-name highlight.
 */
package com.talnotix.yxj.ui.msg;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.PortraitView;
import com.talnotix.yxj.ui.widget.TimeView;
import com.talnotix.yxj.ui.widget.UrlClickableTextView;

class MsgNoticeHolder extends BaseWidget {

    final MsgNoticeActivity activity;
    
    MsgNoticeHolder(MsgNoticeActivity activity, Context c) {
        super(c, R.layout.msg_notice_item);
        this.activity = activity;
    }

    public PortraitView portrait;
    private TextView titleView;
    private UrlClickableTextView contentView;
    private TimeView timeView;

    @Override
    protected void initViews() {
        super.initViews();
        portrait = (PortraitView) findView(R.id.item_portrait_view);
        titleView = (TextView) findView(R.id.item_title_view);
        contentView = (UrlClickableTextView) findView(R.id.msg_item_content_view);
        timeView = (TimeView) findView(R.id.item_time_view);
    }

    /**
     * Uses setTimestampMillis, unlike the comment and like rows, which call setTimestamp.
     */
    public void setTime(long time) {
        timeView.setTimestampMillis(time);
    }
    
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Highlights only the first follower.length() characters. For example, "A" plus "关注了你。" colors
     * index 0..1.
     */
    public void setNameAndText(String follower, String text) {
        String nameAndText = follower + text;
        SpannableStringBuilder ssb = new SpannableStringBuilder(nameAndText);
        ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.green));
        ssb.setSpan(span, 0, follower.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(ssb);
    }

    /**
     * null hides the view. Any other text, even empty, is shown and then passed to linkifyText
     * after setText.
     */
    public void setContent(CharSequence text) {
        boolean visible = text != null;
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            contentView.setText(text);
            contentView.linkifyText();
        }
    }
}
