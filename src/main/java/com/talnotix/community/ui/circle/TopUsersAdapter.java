/*
 * Adapts UserDetail items to UserCardView rows for the top users list, reusing each card through
 * its row's view tag.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.UserDetail;
import com.talnotix.app.ui.user.UserCardView;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

/**
 * 达人显示列表适配器
 */
class TopUsersAdapter extends ItemListAdapter<UserDetail> {
	
	final CircleTopusersListActivity activity;
	
	TopUsersAdapter(CircleTopusersListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserCardView cell;
		
		if (convertView == null) {
			cell = new UserCardView(activity.asActivity());
			convertView = cell.getView();
			convertView.setTag(cell);
			// The friend and message controls are turned on only when a card is created. Recycled
			// cards keep that setting, so every row has both enabled.
			cell.setFriendVisible(true);
			cell.setMessageVisible(true);
		} else {
			cell = (UserCardView)convertView.getTag();
		}
		
		cell.bindUser(getItem(position));
		
		return convertView;
	}
	
}
