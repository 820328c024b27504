/*
 * Supplies the four pages of the friend tab and delegates the creation of each page to
 * FriendTabFragment.createFragment.
 */
package com.talnotix.yxj.ui.friend;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class FriendPagerAdapter extends FragmentPagerAdapter {
    final FriendTabFragment fragment;
    public FriendPagerAdapter(FriendTabFragment f, FragmentManager fm) {
        super(fm);
        fragment = f;
    }

    @Override
    public Fragment getItem(int position) {
        return FriendTabFragment.createFragment(position);
    }

    @Override
    public int getCount() {
        // Must match the four cases that createFragment handles; a larger count would make getItem
        // return null.
        return 4;
    }
}
