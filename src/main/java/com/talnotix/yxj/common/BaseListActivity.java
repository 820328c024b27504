/*
 * Base activity for pull-to-refresh list screens built on the activity_list layout. onInitView
 * wires the XListView with refresh on and load-more off, and sets up header, footer and list
 * containers, a HUD and an empty view. Both pull gestures funnel into onRefreshing, which
 * subclasses override to load data and finish with stopLoading.
 */
package com.talnotix.yxj.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.Page;
import com.talnotix.yxj.ui.widget.EmptyView;
import com.talnotix.yxj.ui.widget.HudView;
import com.talnotix.yxj.ui.widget.XListView;
import com.talnotix.yxj.ui.widget.XListViewListener;
import com.talnotix.yxj.util.AppUtils;

public class BaseListActivity extends BaseActivity implements XListViewListener {

	private LinearLayout headerContainer;
	private LinearLayout footerContainer;
	private FrameLayout listContainer;
	private HudView hud;

	public XListView listView;

	public FrameLayout getListContainer() {
		return listContainer;
	}

	public FrameLayout getListRootContainer() {
		return (FrameLayout) findViewById(R.id.list_root_container);
	}

	protected View createSpacerView(int height) {
		View v = new View(this);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height);
		v.setLayoutParams(lp);
		return v;
	}

	/**
	 * Load-more stays on while offset is below count: offset 20 with count 45 enables it, and
	 * offset 45 with count 45 disables it.
	 */
	public <T> void updateLoadState(Page<T> p) {
		listView.setPullLoadEnable(p.offset < p.count);
	}

	public void addFooterView(View view) {
		footerContainer.addView(view);
	}

	/**
	 * Adds to the LinearLayout container outside the list, unlike setEmptyViewVisible, which adds
	 * a real list header.
	 */
	public void addHeaderView(View view) {
		headerContainer.addView(view);
	}

	/**
	 * List height first recorded by KeyboardVisibilityListener; 0 means no height has been
	 * recorded yet.
	 */
	int lastHeight = 0;

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);

		listView = (XListView) findViewById(R.id.list_list_view);
		listView.setDivider(null);
		listView.setSelector(android.R.color.transparent);
		listView.setPullRefreshEnable(true);
		// Load-more starts off until updateLoadState turns it on.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardVisibilityListener(this));

		headerContainer = (LinearLayout) findViewById(R.id.list_header_container);
		footerContainer = (LinearLayout) findViewById(R.id.list_footer_container);

		listContainer = (FrameLayout) findViewById(R.id.list_list_container);
		hud = new HudView(findViewById(R.id.list_hud));
		this.emptyView = new EmptyView(this);
	}

	private EmptyView emptyView;

	@Override
	public void onRefreshTrigger() {
		onRefreshing(true);
	}

	@Override
	public void onLoadMore() {
		onRefreshing(false);
	}

	protected void onRefreshing(boolean fromPullToRefresh) {

	}

	/**
	 * Removing before adding means repeated calls never add the empty view twice; the false
	 * argument makes the header unselectable.
	 */
	public void setEmptyViewVisible(boolean enable) {
		listView.removeHeaderView(emptyView.getView());
		if (enable) {
			listView.addHeaderView(emptyView.getView(), null, false);
		}
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_list);
	}

	/**
	 * Ends both the refresh and the load-more indicators, then swaps the HUD back out for the
	 * list.
	 */
	public void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		showListContent();
	}

	protected View createBottomSpacer() {
		return createSpacerView(AppUtils.dpToPx(this, 10.0F));
	}

	public void removeFooterView(View view) {
		footerContainer.removeView(view);
	}

	public void removeHeaderView(View view) {
		headerContainer.removeView(view);
	}

	/**
	 * Hides the list and shows the HUD's empty state in its place; showListContent reverses this.
	 */
	public void hideListContent() {
		listContainer.setVisibility(View.GONE);
		hud.showEmpty();
	}

	public void showListContent() {
		listContainer.setVisibility(View.VISIBLE);
		hud.hideView();
	}

}
