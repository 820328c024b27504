/*
 * Forwards each pinch step's factor and focus point to PhotoView.zoom. Returning true makes the
 * next factor relative to this step, which zoom needs because it multiplies the current scale.
 */
package com.talnotix.yxj.ui.widget.photoviewutil;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom of a PhotoView around the fingers' focus.
 */
class PhotoScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final PhotoView view;

    PhotoScaleListener(PhotoView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }
}
