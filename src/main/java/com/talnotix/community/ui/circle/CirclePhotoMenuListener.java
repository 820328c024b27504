/*
 * Acts on the action sheet for one circle photo, whose id and url are fixed at construction. Item
 * 0 makes it the circle photo, item 1 opens a photo browser over all the circle's photos, and item
 * 2 deletes it. Dismissing the sheet does nothing.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.common.PhotoBrowserActivity;
import com.talnotix.yxj.model.Photo;
import com.talnotix.yxj.ui.widget.ActionSheet;
import com.talnotix.yxj.ui.widget.ActionSheetListener;

import java.util.ArrayList;

class CirclePhotoMenuListener implements ActionSheetListener {

	CirclePhotoMenuListener(CircleActivity activity, int photoId, String photoUrl) {
		this.activity = activity;
		this.photoId = photoId;
		this.photoUrl = photoUrl;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onItemClick(ActionSheet actionSheet, int which) {
		if (which == 0) {
			activity.setCirclePhoto(photoId, photoUrl);
		} else if (which == 1) {
			ArrayList<String> photoUrls = new ArrayList<String>();
			// Stays 0 when no photo id matches photoId, so the browser then opens at the first
			// photo.
			int position = 0;
			for (Photo photo : activity.circleData.photos) {
				photoUrls.add(photo.url);
				if (photo.id == photoId) {
					// The position is the photo's index in the same list that supplies photoUrls,
					// so the browser opens on that photo; e.g. a match on the third photo gives 2.
					position = activity.circleData.photos.indexOf(photo);
				}
			}

			PhotoBrowserActivity.startAt(activity.asActivity(), photoUrls, position);

		} else if (which == 2) {
			activity.deletePhoto(photoId);
		}
	}

	final CircleActivity activity;
	final String photoUrl;
	final int photoId;

}
