/*
 * Fragment-side twin of ActionSheetClickListener: item 0 of the photo-source sheet calls the
 * fragment's photoPicker.takePhoto, item 1 calls pickPhotos, and other indexes or a dismissal do
 * nothing.
 */
package com.talnotix.yxj.common;

import com.talnotix.yxj.ui.widget.ActionSheet;
import com.talnotix.yxj.ui.widget.ActionSheetListener;

class PhotoSourceListener implements ActionSheetListener {

	final BaseFragment fragment;

	PhotoSourceListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(ActionSheet actionSheet, int index) {
		if (index == 0) {
			fragment.photoPicker.takePhoto();
		} else if (index == 1) {
			fragment.photoPicker.pickPhotos();
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

}
