/*
 * Fragment counterpart of BaseListActivity. createContentView places the activity_list layout
 * inside BaseFragment's content frame, and onActivityCreated wires the same XListView, containers,
 * HUD and empty view after the base class has added its own HUD. Pull-to-refresh and load-more
 * both call onRefreshing, passing true only for refresh.
 */
package com.talnotix.yxj.common;

import android.os.Bundle;
import android.view.LayoutInflater;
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

public class BaseListFragment extends BaseFragment implements
		XListViewListener {

	private LinearLayout headerContainer;
	private LinearLayout footerContainer;
	private FrameLayout listContainer;
	private HudView hud;

	public XListView listView;

	protected View createSpacerView(int height) {
		View v = new View(getActivity());
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height);
		v.setLayoutParams(lp);
		return v;
	}

	@Override
	public View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		// Inflated with no parent; BaseFragment adds the result to its frame with match-parent
		// params.
		return inflater.inflate(R.layout.activity_list, null, false);
	}

	public void addFooterView(View view) {
		footerContainer.addView(view);
	}

	public void addHeaderView(View view, LinearLayout.LayoutParams params) {
		headerContainer.addView(view, params);
	}

	/**
	 * Same rule as setLoadMoreEnabled(offset < count): offset 10 with count 10 turns load-more
	 * off.
	 */
	public <T> void updateLoadState(Page<T> p) {
		listView.setPullLoadEnable(p.offset < p.count);
	}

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

	private EmptyView emptyView;

	public void setLoadMoreEnabled(boolean enabled) {
		listView.setPullLoadEnable(enabled);
	}

	/**
	 * Remove-then-add keeps at most one empty-view header across repeated calls; false makes it
	 * unselectable.
	 */
	public void setEmptyViewVisible(boolean enable) {
		listView.removeHeaderView(emptyView.getView());
		if (enable) {
			listView.addHeaderView(emptyView.getView(), null, false);
		}
	}

	public void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		showListContent();
	}

	protected View createBottomSpacer() {
		return createSpacerView(AppUtils.dpToPx(getActivity(), 10.0F));
	}

	public void hideListContent() {
		listContainer.setVisibility(View.GONE);
		hud.showEmpty();
	}

	public void showListContent() {
		listContainer.setVisibility(View.VISIBLE);
		hud.hideView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The views can be looked up here because the lifecycle runs onCreateView before
		// onActivityCreated.
		listView = (XListView) findViewByIdSafe(R.id.list_list_view);
		listView.setDivider(null);
		listView.setSelector(android.R.color.transparent);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		headerContainer = (LinearLayout) findViewByIdSafe(R.id.list_header_container);
		footerContainer = (LinearLayout) findViewByIdSafe(R.id.list_footer_container);

		listContainer = (FrameLayout) findViewByIdSafe(R.id.list_list_container);
		// This list_hud is separate from BaseFragment's progressHud; hideListContent and
		// showListContent drive this one.
		hud = new HudView(findViewByIdSafe(R.id.list_hud));
		this.emptyView = new EmptyView(getActivity());
	}

}
