/*
 * Lists one user's feeds, optionally narrowed to one circle, inside the FeedListActivity list.
 * start puts the user id, name and circle id into the intent. onInitView reads them, sets the
 * title, builds a single UserFeedsRequest and starts a refresh. onRefreshing reuses that request
 * for every load and sends results to FeedsLoadHandler or FeedsErrorHandler.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.UserFeedsRequest;
import com.talnotix.app.ui.feed.FeedListActivity;

public class UserFeedsActivity extends FeedListActivity {
	
	private int userId = 0;
	private String userName = "";
    /**
     * A value of 0 means no circle filter.
     */
    private int circleId = 0;
	UserFeedsRequest feedRequest;
	 
	public static void start(Context context, int userId, String userName)
	{
        start(context, userId, userName, 0);
	}
	
	public static void start(Context context, int userId, String userName, int circleId) {
		Intent intent = new Intent(context, UserFeedsActivity.class);
		intent.putExtra("user_id", userId);
		intent.putExtra("user_name", userName);
        intent.putExtra("circle_id", circleId);
		context.startActivity(intent);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent != null) {
			userId = intent.getIntExtra("user_id", 0);
			// A missing name gives null, which the isEmpty check below treats the same as an empty
			// name.
			userName = intent.getStringExtra("user_name");
            circleId = intent.getIntExtra("circle_id", 0);
		}
		
		if(!TextUtils.isEmpty(userName)){
			setTitle(userName + "的动态");
		} else {
			setTitle(R.string.feed);
		}

        loadMoreEnabled = true;
        listView.setSelector(android.R.color.transparent);
		listView.setAdapter(adapter);

        feedRequest = new UserFeedsRequest();
        feedRequest.showWaiting = false;
        feedRequest.setUserId(userId);
        // circle_id is set only for a nonzero circle, so circleId 0 leaves it unset on the
        // request.
        if(circleId != 0){
            feedRequest.setCircle_id(circleId);
        }
        showRefreshing();
        onRefreshing(true);
	}
	
	@Override
	protected void onRefreshing(boolean isRefresh) {
		if (isRefresh) {
            // Only a refresh sets the offset back to 0. A load-more sends the request with
            // whatever offset it already holds, since nothing here advances it.
            feedRequest.setOffset(0);
        }
        feedRequest.get(this, new FeedsLoadHandler(this, isRefresh),
                new FeedsErrorHandler(this), getPageName());
	}
	

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		userId = savedInstanceState.getInt("user_id");
		circleId = savedInstanceState.getInt("circle_id");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("user_id", userId);
		outState.putInt("circle_id", circleId);
	}
}
