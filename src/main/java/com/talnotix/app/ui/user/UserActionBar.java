/*
 * Drives the action strip on a user page, which has three buttons: add friend, message, and
 * report/block. setUser picks which buttons show from the viewed user's relationship, and hides
 * the whole strip when there is no user. The message button is handled here and opens a chat with
 * the stored user. The friend and report buttons get their handlers from the caller through the
 * two setters, which need initViews to have found the views first.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.UserDetail;
import com.talnotix.yxj.ui.msg.ChatActivity;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.util.AppUtils;

public class UserActionBar extends BaseWidget implements View.OnClickListener {

    private View mFriendBar;
    private View mMessageBar;
    private View mReportBar;
    private TextView mReportText;

    private UserDetail mUser;

    public UserActionBar(Context context, View view) {
        super(context, view);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mFriendBar = findView(R.id.bar_friend_container);
        mMessageBar = findView(R.id.bar_message_container);
        mReportBar = findView(R.id.bar_report_block_container);
        mReportText = (TextView) findView(R.id.bar_report_text_view);

        // Only the message bar is wired to this class; the other two bars wait for external
        // listeners.
        mMessageBar.setOnClickListener(this);

        ImageView iconFriend = (ImageView) findView(R.id.bar_friend_icon_view);
        iconFriend.setImageDrawable(AppUtils.createStateDrawable(getContext(), R.drawable.icon_addfriend,
                R.drawable.icon_addfriend_highlight));

        ImageView iconMessage = (ImageView) findView(R.id.bar_message_icon_view);
        iconMessage.setImageDrawable(AppUtils.createStateDrawable(getContext(), R.drawable.icon_email,
                R.drawable.icon_email_highlight));

        ImageView iconReport = (ImageView) findView(R.id.bar_report_icon_view);
        iconReport.setImageDrawable(AppUtils.createStateDrawable(getContext(), R.drawable.icon_report,
                R.drawable.icon_report_highlight));
    }

    public void setFriendClickListener(View.OnClickListener listener) {
        mFriendBar.setOnClickListener(listener);
    }

    /**
     * Keeps the user for the message click and sets button visibility and the report label to
     * match the relationship.
     */
    public void setUser(UserDetail user) {
        mUser = user;
        if (user != null) {
            getView().setVisibility(View.VISIBLE);
            // relationship 5: user is blocked, only unblocking is offered
            if (user.relationship == ApiConstants.RELATIONSHIP_BLOCKING) {
                mFriendBar.setVisibility(View.GONE);
                mMessageBar.setVisibility(View.GONE);
                mReportBar.setVisibility(View.VISIBLE);
                mReportText.setText("解除拉黑");
            } else if (user.isFollowing()) {
                mFriendBar.setVisibility(View.GONE);
                mMessageBar.setVisibility(View.VISIBLE);
                mReportBar.setVisibility(View.GONE);
            } else {
                mFriendBar.setVisibility(View.VISIBLE);
                mMessageBar.setVisibility(View.VISIBLE);
                mReportBar.setVisibility(View.VISIBLE);
                mReportText.setText("举报/拉黑");
            }
        } else {
            // With no user the strip disappears, and mUser is null, so message clicks do nothing.
            getView().setVisibility(View.GONE);
        }
    }

    /**
     * Toggles only the friend and report buttons; the message button keeps whatever setUser gave
     * it. A later setUser call overrides both settings.
     */
    public void setBlockMode(boolean block) {
        mFriendBar.setVisibility(block ? View.GONE : View.VISIBLE);
        mReportBar.setVisibility(block ? View.GONE : View.VISIBLE);
    }

    public void setReportClickListener(View.OnClickListener listener) {
        mReportBar.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Only the message bar has this listener, so other ids fall through without action.
        switch (v.getId()) {
            case R.id.bar_message_container:
                if (mUser != null) {
                    ChatActivity.start(getContext(), mUser.thread, mUser.nickname, mUser);
                }
                break;
        }
    }
}
