/*
 * Search screen with two tabs, UserSearchFragment and CircleSearchFragment, sharing one
 * SearchView. A submitted query is stored in query and delivered to the page on screen if that
 * page implements QueryListener. Switching tabs delivers the stored query to the newly shown page,
 * so each page catches up with the latest search when it becomes visible. Swipe paging is
 * disabled, so the tab bar is the only way to change pages.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.SearchView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.common.BaseListFragment;
import com.talnotix.yxj.ui.widget.TabBar;
import com.talnotix.yxj.ui.widget.TabSelectListener;
import com.talnotix.yxj.ui.widget.ViewPagerExt;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, TabSelectListener {
	
	private ViewPagerExt viewPager;
	private TabBar tabBar;
	private SearchView searchView;
	
	Fragment[] fragments;
	/**
	 * Last submitted query; it starts empty, so a tab switch before any search hands the page an
	 * empty string.
	 */
	private String query = "";
	
	private static Fragment createFragment(int index) {
		BaseListFragment fragment = null;
		switch (index) {
		case 0:
			fragment = new UserSearchFragment();
			break;
		case 1:
			fragment = new CircleSearchFragment();
			break;
		}
		return fragment;
	}
	
	private static String tabTitle(int index) {
		String title = "";
		switch (index) { 
		case 0:
			title = "用户";
			break;
		case 1:
			title = "圈子";
			break;
		}
		return title;
	}
	
	public static void start(Context context) {
		start(context, 0);
	}
	
	public static void start(Context context, int index) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra("tab", index);
		context.startActivity(intent);
	}
	
	@Override
	public void onTabSelected(TabBar tabBar, int index) {
		tabBar.select(index);
		viewPager.setCurrentItem(index, false);
		// The bounds and instanceof checks skip tab indexes beyond the fragment array and pages
		// that do not implement QueryListener.
		if (index >= 0 && index < fragments.length 
				&& fragments[index] instanceof QueryListener) {
			((QueryListener) fragments[index]).onQueryChanged(query);
		}
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		
		setTitle(R.string.search);
		final Intent intent = getIntent();
		// With no intent or no extra, the screen starts on tab 0.
		int index = intent != null ? intent.getIntExtra("tab", 0) : 0;
		
		tabBar = new TabBar(this, findViewById(R.id.search_tab_bar));
		tabBar.setOnTabSelectListener(this);
		for (int i = 0; i < 2; ++i) {
			tabBar.addTab(tabTitle(i));
		}
		tabBar.select(index);

		searchView = (SearchView) findViewById(R.id.search_search_bar);
		viewPager = (ViewPagerExt) findViewById(R.id.search_view_pager);
		
		searchView.setOnQueryTextListener(this);
		fragments = new Fragment[2];
		for (int i = 0; i < 2; ++i) {
			 fragments[i] = createFragment(i);
		}
		viewPager.setPagingEnabled(false);
		// An offscreen limit of 2 keeps both search pages alive, so a page keeps its results after
		// the user switches away.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new SearchPagerAdapter(this, getSupportFragmentManager()));
		viewPager.setCurrentItem(index, false);
	}
	
	@Override
	protected void setLayout() {
		super.setContentView(R.layout.activity_search);
	}
	
	@Override
	public boolean onQueryTextChange(String query) {
		// Typing does nothing; only a submitted query triggers a search.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		this.query = query;
		
		final int index = viewPager.getCurrentItem();
		if (index >= 0 && index < fragments.length 
				&& fragments[index] instanceof QueryListener) {
			((QueryListener) fragments[index]).onQueryChanged(query);
		}
		
		// Returning false lets the SearchView run its own default submit handling as well.
		return false;
	}
}
