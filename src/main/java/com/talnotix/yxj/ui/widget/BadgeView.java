/*
 * Shows either an image badge or a numeric count from one inflated layout, and switches between
 * them by toggling which child is visible. A new view starts in image mode. setBadge switches to
 * the number and showImageBadge switches back.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotix.yxj.R;

public class BadgeView extends FrameLayout {


    private ImageView badgeImageView;

    private TextView badgeTextView;

    public BadgeView(Context context) {
        super(context);
        initView();
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent, so its root's own layout params are dropped and
        // the wrap-content params given to addView apply instead.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.badge, null);
        addView(root, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        badgeTextView = (TextView) root.findViewById(R.id.badge_text_view);
        badgeImageView = (ImageView) root.findViewById(R.id.badge_image_view);

        showImageBadge();
    }

    public void showImageBadge() {
        badgeTextView.setVisibility(GONE);
        badgeImageView.setVisibility(VISIBLE);
    }

    public void setBadge(int count) {
        badgeTextView.setVisibility(VISIBLE);
        badgeImageView.setVisibility(GONE);
        // Counts above 99 are capped, so 150 is shown as "99". Zero and negative values pass
        // through unchanged and are shown as written.
        count = count > 99 ? 99 : count;
        badgeTextView.setText(String.valueOf(count));
    }
}
