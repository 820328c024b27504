/*
 * Lets the user pick one circle from a UserCirclesRequest list and returns it to the caller.
 * Tapping a row only records it in selected and redraws the list. The done menu item then
 * finishes, putting the circle's id and name in RESULT_OK extras. The request here gets no user
 * id, only paging, and onRefreshing reissues it.
 */
package com.talnotix.community.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.model.UserCirclesRequest;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

public class CirclePlayingPickActivity extends BaseListActivity implements 
		AdapterView.OnItemClickListener {

	/**
	 * Last tapped circle, null until a row is tapped; it is the only state returnPicked reads.
	 */
	Circle selected;
	ItemListAdapter<Circle> adapter;
	UserCirclesRequest userCirclesRequest;
	
	private void returnPicked() {
		if (selected != null) {
			Intent data = new Intent();
			data.putExtra("circle_id", selected.id);
			data.putExtra("circle_name", selected.name);
			setResult(Activity.RESULT_OK, data);
		} 
		finish();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		
		setTitle("正在玩的圈子");
		
		adapter = new CirclePickAdapter(this, this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		
		userCirclesRequest = new UserCirclesRequest();
		userCirclesRequest.showWaiting = false;
				
		hideListContent();
		onRefreshing(true);
	}

	@Override
	protected void onRefreshing(boolean refresh) {
		if (refresh) {
			userCirclesRequest.setOffset(0);
		}
		userCirclesRequest.get(this,
				new CirclePickLoadCallback(this, refresh), 
				new CirclePickErrorCallback(this), 
				getPageName());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.done, menu);
		return true;
	}
    
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Object obj = adapterView.getAdapter().getItem(position);
		if (obj instanceof Circle) {
			selected = (Circle) obj;
			// Tapping the same row again keeps the same selection; nothing here clears it.
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_done:
			returnPicked();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
}
