/*
 * Lists user search results as user cards, with the friend and message controls shown on each
 * card.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.UserDetail;
import com.talnotix.app.ui.user.UserCardView;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

class UserSearchAdapter extends ItemListAdapter<UserDetail> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserCardView view;
		// The card is created with the fragment's activity as its context and stored as the row's
		// tag, so a recycled row only needs bindUser.
		if (convertView == null) {
			view = new UserCardView(fragment.getActivity());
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

	UserSearchAdapter(UserSearchFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	final UserSearchFragment fragment;

}
