/*
 * Lists a circle's gem feeds through a GemFeedAdapter. The circle id comes from the launch intent
 * and is set on a single GemFeedRequest in onInitView. Each onRefreshing call reissues that
 * request, handing results to GemFeedLoadCallback and failures to GemFeedErrorCallback. The id is
 * saved to and restored from instance state under "circle_id".
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.net.model.GemFeedRequest;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

public class CircleGemFeedListActivity extends BaseListActivity {

	private int circleId = 0;
	ItemListAdapter<Feed> adapter;
	GemFeedRequest gemFeedRequest;
	
	public static void launch(Context context, int circleId) {
		Intent intent = new Intent(context, CircleGemFeedListActivity.class);
		intent.putExtra("circle_id", circleId);
		context.startActivity(intent);
	}
	
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		
		// The title is a literal string rather than a resource, and it is set on the action bar
		// directly.
		getActionBar().setTitle("热帖");
		
		final Intent intent = getIntent();
		if (intent != null) {
			circleId = intent.getIntExtra("circle_id", 0);
		}
		
		adapter = new GemFeedAdapter(this, this);
		listView.setSelector(android.R.color.transparent);
		listView.setAdapter(adapter);
		
		gemFeedRequest = new GemFeedRequest();
		gemFeedRequest.showWaiting = false;
		gemFeedRequest.setCircleId(circleId);
				
		hideListContent();
		// The list content is hidden before the first load is started with refresh set to true.
		onRefreshing(true);
	}

	@Override
	protected void onRefreshing(boolean refresh) {
		if (refresh) {
			gemFeedRequest.setOffset(0);
		}
		gemFeedRequest.get(this, 
				new GemFeedLoadCallback(this, refresh), 
				new GemFeedErrorCallback(this),
				getPageName());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		circleId = savedInstanceState.getInt("circle_id");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putInt("circle_id", circleId);
	}
}
