package com.talnotix.community.ui.circle;

import android.view.View;

class TopUsersHeaderClickListener implements View.OnClickListener {

	TopUsersHeaderClickListener(TopUsersHeaderView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// While userId is still 0, as before setUserId, the click does nothing.
		if (owner.userId != 0) {
			CircleTopusersListActivity.launch(owner.getContext(), owner.userId);
		}
	}

	final TopUsersHeaderView owner;

}
