/*
 * Composite of a portrait view and a smiley view, inflated from one layout and fixed at a 42 dp
 * square centered in this frame. Both children are public fields, so callers set the avatar and
 * the smiley on them directly.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talnotix.yxj.R;
import com.talnotix.yxj.util.AppUtils;

public class SmileyPortraitView extends FrameLayout {
    public PortraitView portraitView;
    public SmileyView smileyView;

    public SmileyPortraitView(Context context) {
        super(context);
        initViews();
    }

    public SmileyPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SmileyPortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.smiley_portrait_view, null);
        portraitView = (PortraitView) root.findViewById(R.id.portrait_view);
        smileyView = (SmileyView) root.findViewById(R.id.smiley_view);
        // LayoutParams take pixels, so the 42 dp size is converted. The layout's own root size is
        // ignored because it is inflated without a parent.
        int size = AppUtils.dpToPx(getContext(), 42.0F);
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = Gravity.CENTER;
        addView(root, lp);
    }
}
