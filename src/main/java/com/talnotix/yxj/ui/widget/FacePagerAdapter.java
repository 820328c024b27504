/*
 * Pages the prebuilt face grids into the face ViewPager, adding a grid to the container when its
 * page is created and removing it when the page is destroyed.
 */
package com.talnotix.yxj.ui.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class FacePagerAdapter extends PagerAdapter {
    
    final InputBarView inputBar;
    private List<View> pages;

    public FacePagerAdapter(InputBarView inputBar, List<View> pages) {
        super();
        this.inputBar = inputBar;
        this.pages = pages;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * The count comes from pages but the views come from inputBar.facePages; InputBarView passes
     * facePages itself as pages, so both index the same list.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(inputBar.facePages.get(position));
        return inputBar.facePages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(inputBar.facePages.get(position));

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
