package com.talnotix.community.ui.circle;

import android.view.View;

/**
 * A click only opens the given CircleActivity's publish dialog. It loads nothing.
 */
class LoadMoreListener implements View.OnClickListener {
	
	final CircleActivity activity;
	
	LoadMoreListener(CircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.showPublishDialog();
	}
}
