/*
 * Circle list that can be switched by category. onActivityCreated adds a search header, wires the
 * adapter and click listener, builds the request and loads the first page. Every load goes through
 * onRefreshing, which hands the request a CircleListLoadCallback and a CircleListErrorCallback.
 * The load callback fills the adapter and writes the next offset back into circleRequest, so a
 * later load-more continues from there.
 */
package com.talnotix.community.ui.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.model.CreateCircleRequest;
import com.talnotix.yxj.common.BaseListFragment;
import com.talnotix.yxj.ui.widget.ItemListAdapter;
import com.talnotix.yxj.ui.widget.SearchBarView;

/**
 * 圈子列表的Fragment，可按分类切换
 */
public class CircleListFragment extends BaseListFragment implements AdapterView.OnItemClickListener, CategoryChangeListener {

	CreateCircleRequest circleRequest;
	ItemListAdapter<Circle> adapter;

	@Override
	protected void onRefreshing(boolean refresh) {
		// A refresh restarts paging at offset 0; a load-more reuses the offset that the last load
		// callback stored.
		if (refresh)
			circleRequest.setOffset(0);
		
		circleRequest.get(this, 
				new CircleListLoadCallback(this, refresh),
				new CircleListErrorCallback(this), getFragmentName());
	}
	
	@Override
	public void onCategoryChanged(int category) {
		circleRequest.setCategory(category);
		hideListContent();
		listView.smoothScrollToPosition(0);
		onRefreshing(true);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		SearchBarView searchBarView = new SearchBarView(getActivity());
		searchBarView.setSearchScope(1);
		searchBarView.setQueryHint("搜索查找喜欢的圈子");
		listView.addHeaderView(searchBarView.getView(), null, false);
		
		adapter = new CircleListAdapter(this, getActivity());
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		
		// circleRequest is dereferenced by onRefreshing and onCategoryChanged, so it has to be
		// created before the first load below.
		circleRequest = new CreateCircleRequest();
		circleRequest.showWaiting = false;
		
		hideListContent();
		onRefreshing(true);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The position includes the search header, so the item is read from the list view's own
		// adapter. The header row yields no Circle and is skipped.
		Object item = adapterView.getAdapter().getItem(position);
		if (item instanceof Circle) {
			Circle circle = (Circle)item;
			CircleActivity.launchWithTitle(getActivity(), circle.id, circle.name);
		}
	}
	
}
