/*
 * Keeps a tab bar and a ViewPagerExt in step: a page swipe selects the matching tab, and a tab tap
 * moves the pager with animation. Both fragment pages are created up front in onInitView and kept
 * in pages, which onActivityResult walks to forward a category change. The picked category is
 * stored in categoryId and sent back to CircleCategoryActivity the next time the picker opens.
 */
package com.talnotix.community.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.common.BaseListFragment;
import com.talnotix.yxj.ui.widget.TabBar;
import com.talnotix.yxj.ui.widget.TabSelectListener;
import com.talnotix.yxj.ui.widget.ViewPagerExt;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab circle browser: tab 0 is CircleRecommendFragment and tab 1 is CircleListFragment. The title
 * and pages follow a category picked through request code 1.
 */
public class CircleListActivity extends BaseActivity implements 
		ViewPager.OnPageChangeListener, TabSelectListener {
	
	private ViewPagerExt viewPager;
	private TabBar tabBar;
	/**
	 * Two fragments in tab order, created in onInitView; the fragment at index i matches
	 * tabTitle(i).
	 */
	List<Fragment> pages;
	
	/**
	 * Currently picked category, 0 by default; 0 also brings back the default title.
	 */
	private int categoryId;
	
	public static void launch(Context context) {
		launch(context, 0);
	}
	
	public static void launch(Context context, int tabIndex) {
		Intent intent = new Intent(context, CircleListActivity.class);
		intent.putExtra("index", tabIndex);
		context.startActivity(intent);
	}
	
	/**
	 * Returns null for any index other than 0 or 1; onInitView only asks for those two.
	 */
	private static Fragment createFragment(int tabIndex) {
		BaseListFragment fragment = null;
		switch (tabIndex) {
		case 0:
			fragment = new CircleRecommendFragment();
			break;
		case 1:
			fragment = new CircleListFragment();
			break;
		}
		return fragment;
	}
	
	private static String tabTitle(int tabIndex) {
		String title = "";
		switch (tabIndex) { 
		case 0:
			title = "推荐";
			break;
		case 1:
			title = "全部";
			break;
		}
		return title;
	}
	
	@Override
	public void onPageSelected(int index) {
		tabBar.select(index);
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onTabSelected(TabBar tabBar, int index) {
		tabBar.select(index);
		viewPager.setCurrentItem(index, true);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		
		setTitle("圈子");
	
		final Intent intent = getIntent();
		// With no intent or no extra, the screen opens on tab 0.
		int tabIndex = intent != null ? intent.getIntExtra("index", 0) : 0;
		pages = new ArrayList<Fragment>();
		for (int i = 0; i < 2; ++i) {
			pages.add(createFragment(i));
		}
		tabBar = new TabBar(this, findViewById(R.id.circle_tab_bar));
		tabBar.setOnTabSelectListener(this);
		for (int i = 0; i < 2; ++i) {
			tabBar.addTab(tabTitle(i));
		}
		tabBar.select(tabIndex);
		viewPager = (ViewPagerExt) findViewById(R.id.circle_view_pager);
		viewPager.setOnPageChangeListener(this);
		// An offscreen limit of 2 keeps both pages alive, so neither fragment is torn down while
		// the other is shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new CirclePagerAdapter(this, 
				getSupportFragmentManager()));
		// The pager jumps there without animation, so it opens directly on the tab already
		// selected above.
		viewPager.setCurrentItem(tabIndex, false);
	}
	
	@Override
	protected void setLayout() {
		super.setContentView(R.layout.activity_circle_list);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result of the category picker started from the options menu
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			categoryId = data.getIntExtra("category_id", 0);
			// A returned id of 0, or a missing extra, restores the default title; otherwise the
			// returned category name becomes the title.
			if (categoryId == 0) {
				setTitle("圈子");
			} else {
				setTitle(data.getStringExtra("category_name"));
			}
			for (int i = 0; i < 2; ++i) {
		        // Pages that do not implement CategoryChangeListener are skipped, and the id is
		        // pushed even when it has not changed.
		        if (pages.get(i) instanceof CategoryChangeListener) {
		        	((CategoryChangeListener) pages.get(i)).onCategoryChanged(categoryId);
		        }
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.type, menu);
		return true;
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_type: {
			Intent intent = new Intent(this, CircleCategoryActivity.class);
			// The current category is sent along, and request code 1 ties the answer back to
			// onActivityResult.
			intent.putExtra("category_id", categoryId);
			startActivityForResult(intent, 1);
			break;
		}
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
}
