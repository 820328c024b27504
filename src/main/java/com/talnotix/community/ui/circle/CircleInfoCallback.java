/*
 * Applies a loaded circle detail to the activity, storing it in circleData and then branching on
 * its status. An initial circle hides the content and shows the overlay. A deleted one shows a
 * toast and finishes the activity. Any other status shows the content, binds header and footer,
 * sets the follow menu and may show the new-post count.
 */
package com.talnotix.community.ui.circle;

import android.view.View;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.CircleDetailResponse;
import com.talnotix.yxj.util.AppUtils;

class CircleInfoCallback implements ResponseCallback {

	CircleInfoCallback(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseResponse response) {
		final CircleDetailResponse circleResponse = (CircleDetailResponse) response;
		activity.circleData = circleResponse.data.circle;
		if (activity.circleData.status == ApiConstants.CIRCLE_STATUS_INIT) {
			activity.contentLayout.setVisibility(View.GONE);
			activity.showOverlay();
		} else if (activity.circleData.status == ApiConstants.CIRCLE_STATUS_DELETED) {
			AppUtils.showToast(activity.asActivity(), "圈子已被删除！");
			activity.finish();
		} else {
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.hideOverlay();
			activity.detailHeader.bind(circleResponse.data.circle);
			activity.footerView.bind(circleResponse.data.circle);
			activity.updateMenu(circleResponse.data.circle.isFollowed());
			// The new-post bar is filled only for the circle's creator or a follower; other
			// viewers get no count.
			if (activity.circleData.isCreator() || activity.circleData.isFollowed()) {
				activity.newPostBar.showNewPosts(activity.circleData.feed_c_c);
			}
		}
	}

	final CircleActivity activity;

}
