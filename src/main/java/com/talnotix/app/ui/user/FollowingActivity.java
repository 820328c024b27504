/*
 * Lists user entries fetched by a FollowingRequest for the user id passed in the user_id extra.
 * onInitView reads the id, builds the request and the list, and starts the first load.
 * onRefreshing resets the offset only on a pull and passes results to the load and error handlers.
 * Tapping a UserDetail row opens that user's UserCenterActivity.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.model.FollowingRequest;
import com.talnotix.yxj.model.UserDetail;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

/**
 * 关注页
 * 
 */
public class FollowingActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

	public static void start(Context context, int userId) {
		Intent intent = new Intent(context, FollowingActivity.class);
		intent.putExtra("user_id", userId);
		context.startActivity(intent);
	}

	ItemListAdapter<UserDetail> adapter;
	
	private int userId = 0;
	
	boolean isSelf;
	
	FollowingRequest followingRequest;

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		setTitle(getString(R.string.following));
		Intent intent = getIntent();
		if (intent != null) {
			userId = intent.getIntExtra("user_id", 0);
		}
		// With user id 0, isSelf is always true; otherwise the user state decides.
		isSelf = userId == 0 || AppManager.getInstance().getUserState().isCurrentUser(userId);
		// The request is created and bound to userId before onRefreshing uses it further down.
		followingRequest = new FollowingRequest();
		followingRequest.showWaiting = false;
		followingRequest.setUserId(userId);
		adapter = new FollowingAdapter(this, this);
		listView.setSelector(android.R.color.transparent);
		listView.addFooterView(createBottomSpacer(), null, false);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		// This starts the first page with offset 0, and the list content is hidden right after the
		// request is issued.
		onRefreshing(true);
		hideListContent();
	}

	@Override
	protected void onRefreshing(boolean isPull) {
		if (isPull) {
			// A pull resets the offset to the first page, while any other call continues from the
			// offset the request already holds.
			followingRequest.setOffset(0);
		}
		followingRequest.get(this, new FollowingLoadHandler(this, isPull), new FollowingErrorHandler(this), getPageName());
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Object obj = adapterView.getAdapter().getItem(position);
		if(obj instanceof UserDetail) {
			UserDetail user = (UserDetail)obj;
			UserCenterActivity.start(this, user.id);
		}
	}
}
