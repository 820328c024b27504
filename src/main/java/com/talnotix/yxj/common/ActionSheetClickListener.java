/*
 * Routes taps on the photo-source action sheet to the owning BaseActivity's photo picker. Item 0
 * starts camera capture and item 1 starts gallery selection; any other index, and any dismissal,
 * does nothing.
 */
package com.talnotix.yxj.common;

import com.talnotix.yxj.ui.widget.ActionSheet;
import com.talnotix.yxj.ui.widget.ActionSheetListener;

/**
 * Bridges the photo-source action sheet to the owning activity's photo picker.
 */
class ActionSheetClickListener implements ActionSheetListener {

    final BaseActivity owner;

    ActionSheetClickListener(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(ActionSheet actionSheet, int index) {
        if (index == 0) {
            owner.photoPicker.takePhoto();
        } else if (index == 1) {
            owner.photoPicker.pickPhotos();
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

}
