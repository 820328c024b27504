/*
 * Acts on the action sheet shown for one gallery photo. Item 0 makes it the avatar, item 1 opens
 * the browser over all the user's photos, and item 2 deletes it. Other indexes and dismissal do
 * nothing.
 */
package com.talnotix.app.ui.user;

import com.talnotix.yxj.model.Photo;
import com.talnotix.yxj.common.PhotoBrowserActivity;
import com.talnotix.yxj.ui.widget.ActionSheet;
import com.talnotix.yxj.ui.widget.ActionSheetListener;

import java.util.ArrayList;

class PhotoMenuListener implements ActionSheetListener {
    final UserCenterActivity activity;
    final int photoId;
    final String photoUrl;

    PhotoMenuListener(UserCenterActivity userCenterActivity, int photoId, String photoUrl) {
        this.activity = userCenterActivity;
        this.photoId = photoId;
        this.photoUrl = photoUrl;
    }

    @Override
    public void onItemClick(ActionSheet actionSheet, int index) {
        if (index == 0) {
            this.activity.setAsAvatar(this.photoId, this.photoUrl);
        } else if (index == 1) {
            ArrayList<String> urls = new ArrayList<>();
            // The browser gets every photo URL in list order, so the index found below lines up
            // with the urls list. For example, photo ids 4,9,12 with photoId 9 start at index 1.
            int currentItem = 0;
            for (Photo photo : this.activity.currentUser.photos) {
                urls.add(photo.url);
                // Starts the browser at the photo whose id matches photoId; with no
                // match the browser opens at index 0.
                if (photo.id == this.photoId) {
                    currentItem = this.activity.currentUser.photos.indexOf(photo);
                }
            }
            PhotoBrowserActivity.startAt(this.activity.asActivity(), urls, currentItem);
        } else if (index == 2) {
            this.activity.deletePhoto(this.photoId);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }
}
