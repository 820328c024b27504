package com.talnotix.community.ui.circle;

import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.t;

class SearchPagerAdapter extends ac {

	SearchPagerAdapter(SearchActivity activity, t fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int b() {
		// Always two pages.
		return 2;
	}

	@Override
	public Fragment a(int position) {
		// Indexes activity.fragments directly, so position must stay within that array.
		return activity.fragments[position];
	}

	final SearchActivity activity;

}
