package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse2;

class CircleAvatarCallback implements ResponseCallback {

	CircleAvatarCallback(CircleActivity activity, int userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void onResult(BaseResponse2 response) {
		// Marks photo userId as the avatar in the header's gallery once the response arrives.
		activity.detailHeader.customGalleryView.setAvatarPhoto(userId);
	}

	final CircleActivity activity;
	final int userId;

}
