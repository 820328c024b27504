package com.talnotix.community.ui.circle;

import com.talnotix.yxj.common.PhotoBrowserActivity;
import com.talnotix.yxj.model.Photo;
import com.talnotix.yxj.ui.widget.ActionSheet;
import com.talnotix.yxj.ui.widget.ActionSheetListener;

import java.util.ArrayList;

class CirclePhotoMenuListener implements ActionSheetListener {

	CirclePhotoMenuListener(CircleActivity activity, int feedId, String title) {
		this.activity = activity;
		this.feedId = feedId;
		this.title = title;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onItemClick(ActionSheet actionSheet, int which) {
		// Indexes follow the action sheet order: 0 sets the circle photo, 1 opens the browser and
		// 2 deletes.
		if (which == 0) {
			activity.setCirclePhoto(feedId, title);
		} else if (which == 1) {
			ArrayList<String> photoUrls = new ArrayList<String>();
			// Stays 0 when no photo id matches feedId, so the browser then opens at the first
			// photo.
			int position = 0;
			for (Photo photo : activity.circleData.photos) {
				photoUrls.add(photo.url);
				if (photo.id == feedId) {
					position = activity.circleData.photos.indexOf(photo);
				}
			}

			PhotoBrowserActivity.startAt(activity.getActivity(), photoUrls, position);

		} else if (which == 2) {
			activity.deletePhoto(feedId);
		}
	}

	final CircleActivity activity;
	final String title;
	final int feedId;

}
