/*
 * Runs once a photo delete request succeeds. It removes the photo with the stored id from the
 * detail header's gallery and does not read the response.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;

class CirclePhotoDeleteCallback implements ResponseCallback {
	final CircleActivity activity;
	final int photoId;
	
	CirclePhotoDeleteCallback(CircleActivity activity, int photoId) {
		this.activity = activity;
		this.photoId = photoId;
	}
	
	@Override
	public void onResult(BaseResponse response) {
		activity.detailHeader.customGalleryView.removePhoto(photoId);
	}
	
}
