/*
 * Receives notice once an image view's load has been applied, including after an error.
 */
package com.talnotix.yxj.ui.widget;

import android.widget.ImageView;

public interface ImageViewCallback {
    public void onImageLoaded(ImageView view);

    public void onImageLoadedAnimated(ImageView view, boolean isCacheImage);
}
