/*
 * Handles single taps on a browser photo. In edit mode a tap toggles the activity's popup at the
 * top of the tapped view; otherwise it closes the photo browser and ignores any exception that
 * finish throws.
 */
package com.talnotix.yxj.common;

import android.view.Gravity;
import android.view.View;

import com.talnotix.yxj.ui.widget.photoviewutil.PhotoTapCallback;

class PhotoTapListener implements PhotoTapCallback {
	
	final PhotoPagerAdapter adapter;
	
	PhotoTapListener(PhotoPagerAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		if (adapter.activity.editMode) {
			if (adapter.activity.popupWindow != null && adapter.activity.popupWindow.isShowing()) {
				adapter.activity.popupWindow.dismiss();
			} else {
				adapter.activity.popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
			}

		} else {
			try{
				adapter.activity.finish();
			}catch(Exception e){
				
			}
		}

	}

}
