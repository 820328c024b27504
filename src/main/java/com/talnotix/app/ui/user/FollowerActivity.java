/*
 * Lists user entries fetched by a FollowerRequest for the user id passed in the user_id extra.
 * onInitView reads the id, sets up the list, binds the id to the request and starts the first
 * load. onRefreshing resets the offset only on a pull and passes results to the load and error
 * handlers. Tapping a UserDetail row opens that user's UserCenterActivity, and userId is written
 * to and read back from the saved-state bundle.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.model.FollowerRequest;
import com.talnotix.yxj.model.UserDetail;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

/**
 * 粉丝页
 * 
 */
public class FollowerActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

	public static void start(Context context, int userId) {
		Intent intent = new Intent(context, FollowerActivity.class);
		// The user_id key must match the key read in onInitView and the key used for the
		// saved-state bundle.
		intent.putExtra("user_id", userId);
		context.startActivity(intent);
	}

	ItemListAdapter<UserDetail> adapter;
	
	private int userId = 0;
	
	boolean isSelf;
	
	FollowerRequest followerRequest;

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		setTitle(getString(R.string.follower));
		Intent intent = getIntent();
		if (intent != null) {
			userId = intent.getIntExtra("user_id", 0);
		}
		// With no user id (0), isSelf is always true; otherwise the user state decides for that
		// id.
		isSelf = userId == 0 || AppManager.getInstance().getUserState().isCurrentUser(userId);
		adapter = new FollowerAdapter(this, this);
		listView.setSelector(android.R.color.transparent);
		listView.addFooterView(createBottomSpacer(), null, false);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		followerRequest = new FollowerRequest();
		followerRequest.showWaiting = false;
		// The request receives the id once, here, before the first load.
		followerRequest.setUserId(userId);
		hideListContent();
		onRefreshing(true);
	}

	@Override
	protected void onRefreshing(boolean isPull) {
		if (isPull) {
			// Offset 0 makes a pull reload from the first page, while a non-pull call keeps the
			// offset the request already holds, so the next page is loaded.
			followerRequest.setOffset(0);
		}
		followerRequest.get(this, new FollowersLoadHandler(this, isPull), new FollowersErrorHandler(this), getPageName());
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Object obj = adapterView.getAdapter().getItem(position);
		if(obj instanceof UserDetail) {
			UserDetail user = (UserDetail)obj;
			UserCenterActivity.start(this, user.id);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads back the value that onSaveInstanceState wrote under the same key.
		userId = savedInstanceState.getInt("user_id");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving userId lets it survive the activity being recreated.
		outState.putInt("user_id", userId);
	}
	
}
