package com.talnotix.app.ui.feed;

import android.content.DialogInterface;

/**
 * The only item of the photo menu on the publish screen removes the photo.
 */
class PhotoRemoveClickListener implements DialogInterface.OnClickListener {
    final PostPublishActivity activity;
    final int index;

    PhotoRemoveClickListener(PostPublishActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.photoGrid.removePhoto(index);
    }
}
