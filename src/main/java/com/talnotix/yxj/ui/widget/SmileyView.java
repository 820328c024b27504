/*
 * Image view that shows one smiley drawable chosen by a smiley constant, each in a background or a
 * plain variant. The lookup is static so other code can get the same resource ids without creating
 * a view. A new view shows the fallback smiley with its background variant.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.ApiConstants;

public class SmileyView extends ImageView {
    public SmileyView(Context context) {
        super(context);
        initView();
    }

    public SmileyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SmileyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // -1 matches no case, so the default branch picks the fallback drawable in its background
        // variant.
        setSmiley(-1, true);
    }

    public static int getSmileyResId(int smiley, boolean bg) {
        // Any value not listed, including -1, falls through to the default. For each smiley, bg
        // chooses between the two drawable sets.
        switch (smiley) {
            case ApiConstants.FEED_LIKE_SMILEY_MILLIONAIRE:
                return bg ? R.drawable.button_th : R.drawable.action_th;
            case ApiConstants.FEED_LIKE_SMILEY_LUCKY_GUY:
                return bg ? R.drawable.button_ld : R.drawable.action_ld;
            case ApiConstants.FEED_LIKE_SMILEY_MASTER:
                return bg ? R.drawable.button_lb : R.drawable.action_lb;
            case ApiConstants.FEED_LIKE_SMILEY_FUNNY:
                return bg ? R.drawable.button_db : R.drawable.action_db;
            case ApiConstants.FEED_LIKE_SMILEY_FUCK:
                return bg ? R.drawable.button_ca : R.drawable.action_ca;
            default:
                return bg ? R.drawable.button_tc : R.drawable.action_tc;
        }
    }

    public void setSmiley(int smiley, boolean bg) {
        setImageResource(getSmileyResId(smiley, bg));
    }
}
