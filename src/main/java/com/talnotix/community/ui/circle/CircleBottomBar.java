/*
 * Bottom bar of a circle page with a follow button and a publish button. bind records the circle
 * and applies its follow state, and setFollowed can then be called alone to switch layouts. Click
 * handling comes from the owner through the two listener setters.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.CircleDetail;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.DimenUtils;

public class CircleBottomBar extends BaseWidget {
    private View followButton;
    private LinearLayout publishButton;
    private TextView publishTextView;

    CircleDetail circle;

    public CircleBottomBar(Context context) {
        super(context, R.layout.circle_bottom_bar);
    }

    @Override
    protected void initViews() {
        super.initViews();
        followButton = findView(R.id.circle_bottom_bar_follow_btn);
        publishButton = (LinearLayout) findView(R.id.circle_bottom_bar_publish_btn);
        publishTextView = (TextView) findView(R.id.circle_bottom_bar_publish_text_view);
    }

    public void setFollowClickListener(View.OnClickListener listener) {
        followButton.setOnClickListener(listener);
    }

    public void bind(CircleDetail circle) {
        this.circle = circle;
        setFollowed(circle.isFollowed());
    }

    /**
     * There are two layouts. When followed, the follow button is hidden, and the publish icon and
     * text sit side by side in large text with 5dp left padding. Otherwise the follow button
     * shows, and icon and text stack vertically in small text with 3dp top padding.
     */
    public void setFollowed(boolean followed) {
        followButton.setVisibility(followed ? View.GONE : View.VISIBLE);
        publishButton.setOrientation(followed ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // The unit is pixels, so the DimenUtils sizes are applied as raw pixel values.
        publishTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, 
                followed ? DimenUtils.getLargeTextSize(getContext()) : DimenUtils.getSmallTextSize(getContext()));
        int paddingH = followed ? AppUtils.dpToPx(getContext(), 5.0F) : 0;
        int paddingV = followed ? 0 : AppUtils.dpToPx(getContext(), 3.0F);
        publishTextView.setPadding(paddingH, paddingV, 0, 0);
    }

    public void setPublishClickListener(View.OnClickListener listener) {
        publishButton.setOnClickListener(listener);
    }
}
