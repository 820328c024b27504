/*
 * Runs a paged user search for the text passed to onQueryChanged and lists the matching users;
 * tapping one opens that user's page. onActivityCreated builds the request and adapter and then
 * loads once. Each new query scrolls to the top, hides the list and reloads. Results and failures
 * reach the fragment through callbacks that read query, userRequest and adapter directly.
 */
package com.talnotix.community.ui.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.common.BaseListFragment;
import com.talnotix.yxj.model.UserDetail;
import com.talnotix.yxj.model.UserSearchRequest;
import com.talnotix.app.ui.user.UserCenterActivity;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

public class UserSearchFragment extends BaseListFragment implements AdapterView.OnItemClickListener, QueryListener {

	@Override
	public void onQueryChanged(String query) {
		// A repeat of the current query does nothing: no scroll and no request.
		if (!this.query.equals(query)) {
			this.query = query;
			if (adapter != null && adapter.getCount() > 0) {
				listView.setSelection(0);
			}
			hideListContent();
			onRefreshing(true);
		}
	}

	@Override
	protected void onRefreshing(boolean isRefresh) {
		// An empty query sends no request. The list is cleared, load-more is turned off and
		// loading stops.
		if (!TextUtils.isEmpty(query)) {
			userRequest.setQ(query);
			if (isRefresh) {
				// Only a refresh restarts at offset 0; a later page uses the offset that the last
				// response stored.
				userRequest.setOffset(0);
			}
			userRequest.get(this, new UserSearchRefreshCallback(this, isRefresh), new UserSearchErrorCallback(this),
					getFragmentName());
		} else {
			adapter.clear();
			setLoadMoreEnabled(false);
			stopLoading();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userRequest = new UserSearchRequest();
		userRequest.showWaiting = false;
		adapter = new UserSearchAdapter(this, getActivity());
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		hideListContent();
		onRefreshing(true);
	}

	UserSearchRequest userRequest;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the view's adapter and type-checked, so a row that is not a
		// UserDetail is ignored.
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof UserDetail) {
			final UserDetail user = (UserDetail) item;
			UserCenterActivity.start(getActivity(), user.id);
		}
	}

	ItemListAdapter<UserDetail> adapter;

	/**
	 * Starts empty, so the first load from onActivityCreated takes the no-request branch.
	 */
	String query = "";
}
