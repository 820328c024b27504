/*
 * Dialog button handler that asks the intro activity to save the intro, whichever button fired it.
 */
package com.talnotix.community.ui.circle;

import android.content.DialogInterface;

class IntroConfirmListener implements DialogInterface.OnClickListener {
	final CircleIntroActivity activity;
	
	IntroConfirmListener(CircleIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveIntro();
	}
	
}
