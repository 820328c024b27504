/*
 * Keeps the photo browser's "n/total" label and currentIndex in step with ViewPager scrolling; the
 * selection and scroll-state callbacks are ignored.
 */
package com.talnotix.yxj.common;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final PhotoBrowserActivity activity;
	
	PhotoPageChangeListener(PhotoBrowserActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		// Position is zero-based, so position 2 in a list of 5 shows "3/5".
		activity.pageNumberView.setText((position+1) +"/"+activity.photoPaths.size());
		activity.currentIndex =position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
