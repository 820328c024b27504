/*
 * Lists the circles returned for a user id, with a RecommendBar footer, and opens a circle when
 * its row is tapped. The id from the launch intent is set on one UserCirclesRequest. onRefreshing
 * resends that request, resetting the offset on refresh, and passes the outcome to
 * CirclePlayingLoadCallback or CirclePlayingErrorCallback.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.model.UserCirclesRequest;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

public class CirclePlayingActivity extends BaseListActivity implements 
		AdapterView.OnItemClickListener {

	private int userId = 0;
	ItemListAdapter<Circle> adapter;
	UserCirclesRequest userCirclesRequest;
	
	public static void launch(Context context, int userId) {
		Intent intent = new Intent(context, CirclePlayingActivity.class);
		intent.putExtra("user_id", userId);
		context.startActivity(intent);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		
		setTitle("正在玩的圈子");
		
		final Intent intent = getIntent();
		if (intent != null) {
			userId = intent.getIntExtra("user_id", 0);
		}
		
		// The footer is added before setAdapter, since older ListView versions only accept footers
		// before an adapter is attached.
		addFooterView(new RecommendBar(this).getView());
		adapter = new CirclePlayingAdapter(this, this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		
		userCirclesRequest = new UserCirclesRequest();
		userCirclesRequest.showWaiting = false;
		userCirclesRequest.setUserId(userId);
				
		hideListContent();
		onRefreshing(true);
	}

	@Override
	protected void onRefreshing(boolean refresh) {
		if (refresh) {
			userCirclesRequest.setOffset(0);
		}
		userCirclesRequest.get(this,
				new CirclePlayingLoadCallback(this, refresh), 
				new CirclePlayingErrorCallback(this), 
				getPageName());
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Reading from adapterView.getAdapter() instead of adapter keeps positions right when the
		// list wraps a footer, and the instanceof check drops anything that is not a Circle.
		Object obj = adapterView.getAdapter().getItem(position);
		if (obj instanceof Circle) {
			Circle circle = (Circle) obj;
			CircleActivity.launchWithTitle(asActivity(), circle.id, circle.name);
			// The circle's feed_c_c is cleared locally and the list is redrawn, with no request
			// sent.
			circle.feed_c_c = 0;
			adapter.notifyDataSetChanged();
		}
	}
}
