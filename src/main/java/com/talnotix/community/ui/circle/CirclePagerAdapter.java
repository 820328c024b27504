/*
 * Pager adapter that serves the activity's fragments from its pages list by position.
 */
package com.talnotix.community.ui.circle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CirclePagerAdapter extends FragmentPagerAdapter {
	final CircleListActivity activity;
	
	CirclePagerAdapter(CircleListActivity activity, FragmentManager fm) {
		super(fm);
		
		this.activity = activity;
	}
	
	@Override
	public Fragment getItem(int position) {
		return activity.pages.get(position);
	}

	@Override
	public int getCount() {
		// The count is fixed at two, so activity.pages must hold fragments at positions 0 and 1
		// for getItem to succeed.
		return 2;
	}
	
}
