/*
 * Hosts four pages in a ViewPagerExt under a TabBar and keeps both on the same index. A page swipe
 * selects the matching tab, and a tab click moves the pager without animation. The options menu
 * offers an add entry that opens FriendAddActivity. The fragment registers with the EventBus in
 * onCreate and unregisters in onDestroy; while registered, a CircleCreatedEvent carrying a circle
 * switches both views to the circles page at index 1.
 */
package com.talnotix.yxj.ui.friend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseFragment;
import com.talnotix.yxj.ui.widget.TabBar;
import com.talnotix.yxj.ui.widget.TabListener;
import com.talnotix.yxj.ui.widget.ViewPagerExt;
import com.talnotix.yxj.util.CircleCreatedEvent;

import de.greenrobot.event.EventBus;

public class FriendTabFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, TabListener {
    private TabBar tabBar;
    private ViewPagerExt viewPager;

    /**
     * Index 0 is the friend list, 1 the user's circles, 2 recommended users and 3 the follow tab;
     * any other index returns null.
     */
    static Fragment createFragment(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FriendListFragment();
                break;
            case 1:
                fragment = new UserCirclesFragment();
                break;
            case 2:
                fragment = new RecommendUserFragment();
                break;
            case 3:
                fragment = new FollowTabFragment();
                break;
        }
        return fragment;
    }

    /**
     * Titles follow the same index order as createFragment; an unknown index yields an empty
     * title.
     */
    private static String getTabTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = "好友";
                break;
            case 1:
                title = "圈子";
                break;
            case 2:
                title = "推荐";
                break;
            case 3:
                title = "关注/粉丝";
                break;
        }
        return title;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_friend, null, false);
    }

    @Override
    public void onPageSelected(int position) {
        tabBar.select(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Both views are updated here; passing false to setCurrentItem jumps to the page without a
     * scroll animation.
     */
    @Override
    public void onTabClicked(TabBar tabBar, int position) {
        tabBar.select(position);
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabBar = new TabBar(getActivity(), findViewByIdSafe(R.id.friend_tab_bar));
        tabBar.setListener(this);
        // Tabs are added in index order 0 to 3, so each tab position lines up with the pager
        // position of the same page.
        for (int i = 0; i < 4; i++) {
            tabBar.addTab(getTabTitle(i));
        }
        tabBar.select(0);
        viewPager = (ViewPagerExt) findViewByIdSafe(R.id.friend_view_pager);
        viewPager.setOnPageChangeListener(this);
        // A limit of 4 keeps every other page alive beside the current one, so each page keeps its
        // list and load state across tab switches.
        viewPager.setOffscreenPageLimit(4);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new FriendPagerAdapter(this, getChildFragmentManager()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registration is paired with unregister in onDestroy; without that, the bus would keep
        // this fragment referenced after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.add, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(CircleCreatedEvent event) {
        if (event == null || event.circle == null) {
            return;
        }
        // Index 1 is the circles page in createFragment, so the tab and the pager both move to the
        // circles list.
        tabBar.select(1);
        viewPager.setCurrentItem(1, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The add item is consumed here, and every other item is passed to the superclass.
            case R.id.menu_add: {
                FriendAddActivity.start(getActivity());
                result = true;
            }
            break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
