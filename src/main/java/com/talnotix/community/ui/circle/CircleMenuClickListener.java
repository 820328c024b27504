/*
 * Maps the circle menu dialog's item positions to actions: 0 opens feedback for a result, 1 quits
 * the current circle, and any other position does nothing.
 */
package com.talnotix.community.ui.circle;

import android.content.DialogInterface;

class CircleMenuClickListener implements DialogInterface.OnClickListener {

	CircleMenuClickListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.startFeedbackForResult();
			break;

		case 1:
			activity.quitCircle(activity.circleId);
			break;

		default:
			break;
		}
	}

	final CircleActivity activity;

}
