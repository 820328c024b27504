/*
 * Handles the posting options dialog. Position 0 takes a camera photo, 1 picks photos from the
 * gallery, 2 opens the publish screen for the current circle with null for the last argument, and
 * other positions do nothing.
 */
package com.talnotix.community.ui.circle;

import android.content.DialogInterface;

class CircleOptionsClickListener implements DialogInterface.OnClickListener {

	CircleOptionsClickListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// Camera and gallery both use purpose 2 with cropping off, so onPhotosReady sends
			// both results to the publish screen.
			activity.getPhotoPicker().setPurpose(2);
			activity.getPhotoPicker().setCropEnabled(false);
			activity.getPhotoPicker().takePhoto();
			break;

		case 1:
			activity.getPhotoPicker().setPurpose(2);
			activity.getPhotoPicker().setCropEnabled(false);
			// Only the gallery path sets multi-select; the camera path leaves it as it was last
			// set.
			activity.getPhotoPicker().setMultiSelect(true);
			activity.getPhotoPicker().pickPhotos();
			break;

		case 2:
			activity.startPublishActivity(activity.circleData.id, activity.circleData.name, null);
			break;

		default:
			break;
		}
	}

	final CircleActivity activity;

}
