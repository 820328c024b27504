/*
 * Shows a circle's member list from CircleUsersRequest and opens a member's user center when a row
 * is tapped. onInitView reads the circle id from the intent, builds the adapter and one request
 * carrying that id, hides the list and starts the first refresh. Later refreshes and page loads
 * reuse the same request, resetting its offset to 0 only when refresh is true. The id survives
 * recreation through the saved-state bundle.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.net.model.CircleUsersRequest;
import com.talnotix.yxj.model.UserDetail;
import com.talnotix.app.ui.user.UserCenterActivity;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

public class CircleUsersListActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

	private int circleId = 0;
	ItemListAdapter<UserDetail> adapter;
	CircleUsersRequest usersRequest;
	
	public static void launch(Context context, int circleId) {
		Intent intent = new Intent(context, CircleUsersListActivity.class);
		intent.putExtra("circle_id", circleId);
		context.startActivity(intent);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		
		setTitle("圈内成员");
		
		final Intent intent = getIntent();
		if (intent != null) {
			circleId = intent.getIntExtra("circle_id", 0);
		}
		
		adapter = new CircleUserAdapter(this, this);
		listView.setSelector(android.R.color.transparent);
		// Null data and isSelectable set to false make the bottom spacer inert, and it has to be
		// added before setAdapter.
		listView.addFooterView(createBottomSpacer(), null, false);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		
		usersRequest = new CircleUsersRequest();
		usersRequest.showWaiting = false;
		usersRequest.setCircleId(circleId);
				
		hideListContent();
		onRefreshing(true);
	}

	@Override
	protected void onRefreshing(boolean refresh) {
		if (refresh) {
			usersRequest.setOffset(0);
		}
		usersRequest.get(this, 
				new UsersRefreshCallback(this, refresh), 
				new UsersErrorCallback(this),
				getPageName());
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Object obj = adapterView.getAdapter().getItem(position);
		if (obj instanceof UserDetail) {
			// Only the tapped user's id is passed on to UserCenterActivity.
			UserCenterActivity.start(this, ((UserDetail) obj).id);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// getInt returns 0 if the key is absent.
		circleId = savedInstanceState.getInt("circle_id");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putInt("circle_id", circleId);
	}
}
