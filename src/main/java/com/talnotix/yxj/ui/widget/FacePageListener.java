/*
 * Keeps the input bar's current face page and its indicator dots in step with the face ViewPager;
 * only onPageScrolled acts.
 */
package com.talnotix.yxj.ui.widget;

import android.support.v4.view.ViewPager;

import com.talnotix.yxj.R;

class FacePageListener implements ViewPager.OnPageChangeListener {
    final InputBarView inputBar;

    FacePageListener(InputBarView inputbar) {
        inputBar = inputbar;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        inputBar.currentPage = position;

        // Every dot is first reset to face_point_h and then only the dot at position gets
        // face_point, so one dot is highlighted when position is in range.
        for (int i = 0; i < inputBar.pointViews.size(); i++) {
            inputBar.pointViews.get(i).setBackgroundResource(R.drawable.face_point_h);
            if (i == position) {
                inputBar.pointViews.get(i).setBackgroundResource(R.drawable.face_point);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
}
