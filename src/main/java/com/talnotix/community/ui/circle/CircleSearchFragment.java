/*
 * Searches circles for the query given to onQueryChanged. A changed query jumps back to the first
 * row, hides the list and reloads from offset 0. An empty query sends no request; instead it
 * clears the rows, disables load-more and stops loading. Results come back through
 * CircleSearchRefreshCallback and failures through CircleSearchErrorCallback.
 */
package com.talnotix.community.ui.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.common.BaseListFragment;
import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.model.CircleSearchRequest;
import com.talnotix.yxj.model.CircleSummary;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

public class CircleSearchFragment extends BaseListFragment implements AdapterView.OnItemClickListener, QueryListener {

	@Override
	public void onQueryChanged(String query) {
		// An unchanged query does nothing, so repeating the same text sends no second request.
		if (!this.query.equals(query)) {
			this.query = query;
			if (adapter.getCount() > 0) {
				listView.setSelection(0);
			}
			hideListContent();
			onRefreshing(true);
		}
	}

	@Override
	protected void onRefreshing(boolean isRefresh) {
		// Each request carries the current query. Only a refresh resets the offset, so load-more
		// pages stay within the same search.
		if (!TextUtils.isEmpty(query)) {
			circleRequest.setQ(query);
			if (isRefresh) {
				circleRequest.setOffset(0);
			}
			circleRequest.get(this, new CircleSearchRefreshCallback(this, isRefresh), new
					CircleSearchErrorCallback(this), getFragmentName());
		} else {
			adapter.clear();
			setLoadMoreEnabled(false);
			stopLoading();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		circleRequest = new CircleSearchRequest();
		circleRequest.showWaiting = false;
		adapter = new CircleSearchAdapter(this, getActivity());
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		hideListContent();
		// query is still empty here, so this first call only clears the list and stops loading; no
		// request is sent.
		onRefreshing(true);
	}

	CircleSearchRequest circleRequest;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object object = parent.getAdapter().getItem(position);
		// Only CircleSummary objects open a circle; any other item at that position is ignored.
		if (object instanceof CircleSummary) {
			CircleSummary item = (CircleSummary) object;
			CircleActivity.launchWithTitle(getActivity(), item.id, item.name);

		}
	}

	ItemListAdapter<Circle> adapter;

	/**
	 * Starts as the empty string, so onQueryChanged can call equals on it before any search has
	 * been made.
	 */
	String query = "";

}
