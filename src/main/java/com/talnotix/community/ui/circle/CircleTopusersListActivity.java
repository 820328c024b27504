/*
 * Lists the users that TopUsersRequest returns for a circle and opens a user's center page on tap.
 * The circle id comes from the launch intent or saved state and is placed on a single request in
 * onInitView. Each onRefreshing call resends that request, resetting paging on refresh, and hands
 * results to TopUsersRefreshCallback and failures to TopUsersErrorCallback.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.net.model.TopUsersRequest;
import com.talnotix.yxj.model.UserDetail;
import com.talnotix.app.ui.user.UserCenterActivity;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

public class CircleTopusersListActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

	private int circleId = 0;
	ItemListAdapter<UserDetail> adapter;
	TopUsersRequest topUsersRequest;
	
	public static void launch(Context context, int circleId) {
		Intent intent = new Intent(context, CircleTopusersListActivity.class);
		intent.putExtra("circle_id", circleId);
		context.startActivity(intent);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		
		setTitle("日活排名");
		
		final Intent intent = getIntent();
		if (intent != null) {
			circleId = intent.getIntExtra("circle_id", 0);
		}
		
		adapter = new TopUsersAdapter(this, this);
		listView.setSelector(android.R.color.transparent);
		// The spacer footer is added with isSelectable set to false, so it does not react to taps.
		// It is added before setAdapter, as older ListView versions require.
		listView.addFooterView(createBottomSpacer(), null, false);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		
		topUsersRequest = new TopUsersRequest();
		topUsersRequest.showWaiting = false;
		topUsersRequest.setCircleId(circleId);
				
		hideListContent();
		onRefreshing(true);
	}

	@Override
	protected void onRefreshing(boolean refresh) {
		if (refresh) {
			topUsersRequest.setOffset(0);
		}
		topUsersRequest.get(this, 
				new TopUsersRefreshCallback(this, refresh), 
				new TopUsersErrorCallback(this),
				getPageName());
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// getItem on the view's adapter accounts for the footer; anything that is not a
		// UserDetail, such as the spacer, is ignored.
		Object obj = adapterView.getAdapter().getItem(position);
		if (obj instanceof UserDetail) {
			UserCenterActivity.start(this, ((UserDetail) obj).id);
		}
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
