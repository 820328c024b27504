/*
 * Dialog button handler that closes the intro activity without saving; the button id is ignored.
 */
package com.talnotix.community.ui.circle;

import android.content.DialogInterface;

class IntroExitListener implements DialogInterface.OnClickListener {
	final CircleIntroActivity activity;
	
	IntroExitListener(CircleIntroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	
}
