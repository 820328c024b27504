package com.talnotix.community.ui.circle;

import android.view.View;

class TopUsersHeaderClickListener implements View.OnClickListener {

	TopUsersHeaderClickListener(TopUsersHeaderView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// While circleId is still 0, as before setCircleId, the click does nothing.
		if (owner.circleId != 0) {
			CircleTopusersListActivity.launch(owner.getContext(), owner.circleId);
		}
	}

	final TopUsersHeaderView owner;

}
