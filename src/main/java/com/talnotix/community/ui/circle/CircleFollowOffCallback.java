package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse2;

class CircleFollowOffCallback implements ResponseCallback {

	CircleFollowOffCallback(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseResponse2 response) {
		// The menu returns to the unfollowed state when this response arrives.
		activity.updateMenu(false);
	}

	final CircleActivity activity;

}
