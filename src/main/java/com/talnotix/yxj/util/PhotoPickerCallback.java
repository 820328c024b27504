package com.talnotix.yxj.util;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Called on the UI thread, and only when at least one path was produced.
 */
public interface PhotoPickerCallback {
    /**
     * paths and thumbnails are not null, but thumbnails is an empty list by
     * default
     */
    void onPhotosReady(PhotoPicker picker, List<String> paths,
            List<Bitmap> thumbnails);
}
