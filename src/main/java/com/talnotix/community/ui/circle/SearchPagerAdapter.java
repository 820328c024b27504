/*
 * Serves the search pager's two pages from the activity's fragments array. That array must hold a
 * fragment at indexes 0 and 1.
 */
package com.talnotix.community.ui.circle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SearchPagerAdapter extends FragmentPagerAdapter {

	SearchPagerAdapter(SearchActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Fixed at two, so the pager only ever asks for positions 0 and 1.
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments[position];
	}

	final SearchActivity activity;

}
