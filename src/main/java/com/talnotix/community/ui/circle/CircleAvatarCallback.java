package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;

class CircleAvatarCallback implements ResponseCallback {

	CircleAvatarCallback(CircleActivity activity, int photoId) {
		this.activity = activity;
		this.photoId = photoId;
	}

	@Override
	public void onResult(BaseResponse response) {
		// Marks photo photoId as the avatar in the header's gallery once the response arrives.
		activity.detailHeader.customGalleryView.setAvatarPhoto(photoId);
	}

	final CircleActivity activity;
	final int photoId;

}
