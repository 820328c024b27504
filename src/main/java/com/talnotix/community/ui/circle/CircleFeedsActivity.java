/*
 * Shows the feed list of one circle, optionally narrowed by a user id, using the list view and
 * adapter inherited from FeedListActivity. Both ids arrive as intent extras from launch and are
 * copied once into a CircleFeedsRequest in onInitView. Each onRefreshing call then reissues that
 * same request, with results going to FeedsLoadCallback and failures to FeedsErrorCallback. The
 * ids are also kept in instance state.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.CircleFeedsRequest;
import com.talnotix.app.ui.feed.FeedListActivity;

public class CircleFeedsActivity extends FeedListActivity {
	
	private int circleId = 0;
	private int userId = 0;
	CircleFeedsRequest feedsRequest;

	public static void launch(Context context, int circleId, int userId) {
		Intent intent = new Intent(context, CircleFeedsActivity.class);
		intent.putExtra("circle_id", circleId);
		intent.putExtra("user_id", userId);
		context.startActivity(intent);
	}
	
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		
		setTitle(R.string.feed);
		
		final Intent intent = getIntent();
		if (intent != null) {
			// A missing extra leaves the id at 0, and that 0 is passed to the request unchanged.
			circleId = intent.getIntExtra("circle_id", 0);
			userId = intent.getIntExtra("user_id", 0);
		}
		
		listView.setSelector(android.R.color.transparent);
		listView.setAdapter(adapter);
		
		feedsRequest = new CircleFeedsRequest();
		feedsRequest.showWaiting = false;
		feedsRequest.setCircleId(circleId);
		feedsRequest.setUser_id(userId);
				
		hideListContent();
		onRefreshing(true);
	}

	@Override
	protected void onRefreshing(boolean refresh) {
		if (refresh) {
			// A refresh resets paging to offset 0; otherwise the offset already on the request is
			// reused.
			feedsRequest.setOffset(0);
		}
		feedsRequest.get(this, 
				new FeedsLoadCallback(this, refresh), 
				new FeedsErrorCallback(this),
				getPageName());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// Only the fields are updated here; these values are not copied into feedsRequest.
		circleId = savedInstanceState.getInt("circle_id");
		userId = savedInstanceState.getInt("user_id");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putInt("circle_id", circleId);
		outState.putInt("user_id", userId);
	}
}
