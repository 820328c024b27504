/*
 * Forwards each pinch step's scale factor to the crop view's scaleFrame. Returning true consumes
 * the step, so the next factor is relative to this one.
 */
package com.talnotix.yxj.ui.widget.crop;

import android.view.ScaleGestureDetector;

/**
 * Pinching resizes the crop frame.
 */
class CropScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final CropImageView view;

    CropScaleListener(CropImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.scaleFrame(detector.getScaleFactor());
        return true;
    }
}
