/*
 * Once an unfollow request succeeds, switches the activity's menu to its not-followed state by
 * passing false to updateMenu.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;

class CircleFollowOffCallback implements ResponseCallback {

	CircleFollowOffCallback(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseResponse response) {
		activity.updateMenu(false);
	}

	final CircleActivity activity;

}
