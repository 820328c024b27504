/*
 * On click, asks the activity to join the circle it shows, identified by the activity's circleId.
 */
package com.talnotix.community.ui.circle;

import android.view.View;

class FollowClickListener implements View.OnClickListener {

	FollowClickListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.joinCircle(activity.circleId);
	}

	final CircleActivity activity;

}
