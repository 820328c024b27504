/*
 * List of recommended circles, filtered by category. onActivityCreated adds a search header, sets
 * the adapter and click listener, builds the request and loads the first page. onRefreshing sends
 * the request with a CircleRecommendLoadCallback and a CircleRecommendErrorCallback. The load
 * callback fills the adapter and stores the next offset in recommendRequest. A category change
 * hides the list, scrolls to the top and reloads from offset 0.
 */
package com.talnotix.community.ui.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.model.RecommendCirclesRequest;
import com.talnotix.yxj.common.BaseListFragment;
import com.talnotix.yxj.ui.widget.ItemListAdapter;
import com.talnotix.yxj.ui.widget.SearchBarView;

/**
 * 推荐圈子列表
 */
public class CircleRecommendFragment extends BaseListFragment implements AdapterView.OnItemClickListener, CategoryChangeListener {

	RecommendCirclesRequest recommendRequest;
	ItemListAdapter<Circle> adapter;

	@Override
	protected void onRefreshing(boolean refresh) {
		// A refresh restarts at offset 0; a load-more continues from the offset saved by the
		// previous load callback.
		if (refresh)
			recommendRequest.setOffset(0);
		
		recommendRequest.get(this, 
			new CircleRecommendLoadCallback(this, refresh), 
			new CircleRecommendErrorCallback(this), 
			getFragmentName());
	}
	
	@Override
	public void onCategoryChanged(int category) {
		recommendRequest.setCategory(category);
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
		
		adapter = new CircleRecommendAdapter(this, getActivity());
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		
		// recommendRequest must exist before the first onRefreshing call below, because
		// onRefreshing reads it immediately.
		recommendRequest = new RecommendCirclesRequest();
		recommendRequest.showWaiting = false;
		
		hideListContent();
		onRefreshing(true);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The position includes the non-selectable search header, so the item comes from the list
		// view's own adapter. The header gives no Circle and the click is ignored.
		Object item = adapterView.getAdapter().getItem(position);
		if (item instanceof Circle) {
			Circle circle = (Circle)item;
			CircleActivity.launchWithTitle(getActivity(), circle.id, circle.name);
		}
	}
	
}
