/*
 * Lists circle members as user cards, with the friend and message controls shown on each card.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.UserDetail;
import com.talnotix.app.ui.user.UserCardView;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

class CircleUserAdapter extends ItemListAdapter<UserDetail> {

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UserCardView view;
		// A card is built only when no recycled row is offered. It is kept as the row's tag, so a
		// reused row only needs bindUser.
		if (convertView == null) {
			view = new UserCardView(activity.asActivity());
			convertView = view.getView();
			convertView.setTag(view);
			view.setFriendVisible(true);
			view.setMessageVisible(true);
		} else {
			view = (UserCardView) convertView.getTag();
		}
		view.bindUser(getItem(position));
		return convertView;
	}

	CircleUserAdapter(CircleUsersListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final CircleUsersListActivity activity;

}
