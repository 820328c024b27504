/*
 * When a photo request succeeds, casts the response to PhotoResponse and adds its photo to the
 * gallery shown in the activity's detail header.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.PhotoResponse;

class CirclePhotoCallback implements ResponseCallback {

	CirclePhotoCallback(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseResponse response) {
		final PhotoResponse photo = (PhotoResponse) response;
		activity.detailHeader.customGalleryView.addPhoto(photo.data.photo);
	}

	final CircleActivity activity;

}
