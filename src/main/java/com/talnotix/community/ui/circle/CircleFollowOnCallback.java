/*
 * Once a follow request succeeds, switches the activity's menu to its followed state by passing
 * true to updateMenu.
 */
package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;

class CircleFollowOnCallback implements ResponseCallback {

	CircleFollowOnCallback(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseResponse response) {
		activity.updateMenu(true);
	}

	final CircleActivity activity;

}
