/*
 * Click handler that forwards any tap on its view to the circle screen's publish dialog.
 */
package com.talnotix.community.ui.circle;

import android.view.View;

class PublishClickListener implements View.OnClickListener {
	
	final CircleActivity activity;
	
	PublishClickListener(CircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.showPublishDialog();
	}
}
