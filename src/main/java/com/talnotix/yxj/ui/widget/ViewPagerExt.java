/*
 * ViewPager whose swiping can be switched off. When paging is disabled, both touch hooks return
 * false before the pager sees the event, so pages do not move by touch, while page changes made
 * from code do not go through these hooks.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerExt extends ViewPager {

    private boolean pagingEnabled;

    public ViewPagerExt(Context context) {
        super(context);
        pagingEnabled = true;
    }

    public ViewPagerExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

}
