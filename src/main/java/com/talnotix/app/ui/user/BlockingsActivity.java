/*
 * Shows a list of user entries loaded page by page through one BlockingRequest, under the title
 * 黑名单. onInitView sets up the list and starts the first load through onRefreshing, which passes
 * results to the load and error handlers. A RefreshEvent posted on the EventBus reloads the list
 * from the start. Tapping a UserDetail row opens that user's UserCenterActivity.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.model.BlockingRequest;
import com.talnotix.yxj.model.UserDetail;
import com.talnotix.yxj.ui.widget.ItemListAdapter;
import com.talnotix.yxj.util.RefreshEvent;

import de.greenrobot.event.EventBus;

/**
 * 黑名单页
 * 
 */
public class BlockingsActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

	public static void start(Context context) {
		context.startActivity(new Intent(context, BlockingsActivity.class));
	}

	ItemListAdapter<UserDetail> adapter;
	
	/**
	 * This one request is reused for every page, and its offset carries the paging position
	 * between onRefreshing calls.
	 */
	BlockingRequest blockingRequest;

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		setTitle("黑名单");
		adapter = new BlockingsAdapter(this, this);
		listView.setSelector(android.R.color.transparent);
		// The spacer footer is added before setAdapter, which older ListView versions require, and
		// it carries no data and cannot be selected.
		listView.addFooterView(createBottomSpacer(), null, false);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		blockingRequest = new BlockingRequest();
		blockingRequest.showWaiting = false;
		hideListContent();
		onRefreshing(true);
		// onDestroy unregisters, so the bus holds no reference to the activity after it is
		// destroyed.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onRefreshing(boolean isPull) {
		if (isPull) {
			blockingRequest.setOffset(0);
		}
		blockingRequest.get(this, new BlockingsLoadHandler(this, isPull), new BlockingsErrorHandler(this), getPageName());
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(RefreshEvent event) {
		if (event != null) {
			onRefreshing(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// This adapter includes the footer, whose item is null, so only UserDetail items open a
		// profile.
		Object obj = adapterView.getAdapter().getItem(position);
		if(obj instanceof UserDetail) {
			UserDetail user = (UserDetail)obj;
			UserCenterActivity.start(this, user.id);
		}
	}
}
