package com.talnotix.yxj.common;

import android.view.ViewTreeObserver;

import com.talnotix.yxj.util.AppUtils;

/**
 * Hides the soft keyboard when the list collapses after its first measured height.
 */
class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final BaseListActivity activity;

	KeyboardVisibilityListener(BaseListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// If the first layout reports 0, this check runs again on the next layout until a real
		// height is seen.
		if (activity.lastHeight == 0) {
			activity.lastHeight = activity.listView.getHeight();
		}
		// hide the keyboard once the list has shrunk far below its first measured height
		if(activity.lastHeight - activity.listView.getHeight() > 200 && activity.listView.getHeight() < 100){
			AppUtils.hideKeyboard(activity.asActivity(), activity.getCurrentFocus());
		}
	}

}
