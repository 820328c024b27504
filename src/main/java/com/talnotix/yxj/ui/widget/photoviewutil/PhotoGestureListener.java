/*
 * Routes gestures from a GestureDetector to a PhotoView's package-private handlers: confirmed taps
 * to onTap, double taps to toggleZoom, long presses to the view's long click, and drags to pan.
 */
package com.talnotix.yxj.ui.widget.photoviewutil;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tap, double tap, long press and drag on a PhotoView.
 */
class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PhotoView view;

    PhotoGestureListener(PhotoView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down is required, or the detector ignores the rest of the gesture and
        // no scroll or tap follows.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A confirmed single tap waits until a double tap is ruled out, so a double tap never also
        // fires the tap callback.
        view.onTap(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        view.toggleZoom(e.getX(), e.getY());
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        view.performLongClick();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scroll distances are the previous position minus the current one, so they are negated to
        // move the photo with the finger.
        view.pan(-distanceX, -distanceY);
        return true;
    }
}
