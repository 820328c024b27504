package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.Photo;
import com.talnotix.yxj.common.PhotoBrowserActivity;
import com.talnotix.yxj.ui.widget.ActionSheet;
import com.talnotix.yxj.ui.widget.ActionSheetListener;

import java.util.ArrayList;

class PhotoMenuListener implements ActionSheetListener {
    final UserCenterActivity activity;
    final int position;
    final String photoId;

    PhotoMenuListener(UserCenterActivity userCenterActivity, int i, String str) {
        this.activity = userCenterActivity;
        this.position = i;
        this.photoId = str;
    }

    @Override
    public void onItemClick(ActionSheet actionSheet, int i) {
        // Action sheet items are matched by index: 0 updates, 1 opens the browser, 2 deletes;
        // other indexes do nothing.
        if (i == 0) {
            this.activity.updatePhoto(this.position, this.photoId);
        } else if (i == 1) {
            ArrayList<String> arrayList = new ArrayList<>();
            int i2 = 0;
            for (Photo photo : this.activity.currentUser.photos) {
                arrayList.add(photo.url);
                // Compares photo.id with position, so position is used as a photo id here; with no
                // match the browser opens at index 0.
                if (photo.id == this.position) {
                    i2 = this.activity.currentUser.photos.indexOf(photo);
                }
            }
            PhotoBrowserActivity.startAt(this.activity.asActivity(), arrayList, i2);
        } else if (i == 2) {
            this.activity.deletePhoto(this.position);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }
}
