package com.talnotix.community.ui.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.model.RecommendCirclesRequest;
import com.talnotix.yxj.common.BaseListFragment;
import com.talnotix.yxj.ui.widget.ItemListAdapter;
import com.talnotix.yxj.ui.widget.SearchBarView;

/**
 * 推荐圈子列表
 */
public class CircleSearchFragment extends BaseListFragment implements AdapterView.OnItemClickListener, CategoryChangeListener {

	RecommendCirclesRequest searchRequest;
	ItemListAdapter<Circle> adapter;

	@Override
	protected void onRefreshing(boolean refresh) {
		// A refresh pages from offset 0. Load-more continues from the offset stored by the last
		// response.
		if (refresh)
			searchRequest.setOffset(0);
		
		searchRequest.get(this, 
			new CircleSearchLoadCallback(this, refresh), 
			new CircleSearchErrorCallback(this), 
			getFragmentName());
	}
	
	@Override
	public void onCategoryChanged(int category) {
		searchRequest.setCategory(category);
		// Hides the old category's items and returns to the top before reloading.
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
		
		adapter = new CircleSearchAdapter(this, getActivity());
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		
		searchRequest = new RecommendCirclesRequest();
		searchRequest.showWaiting = false;
		
		hideListContent();
		onRefreshing(true);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
			long id) {
		// The wrapping adapter maps positions past the header. The header row gives no Circle and
		// is ignored.
		Adapter adapter = adapterView.getAdapter();
		Object item = adapter.getItem(position);
		if (item instanceof Circle) {
			Circle circle = (Circle)item;
			CircleActivity.launchWithTitle(getActivity(), circle.id, circle.name);
		}
	}
	
}
