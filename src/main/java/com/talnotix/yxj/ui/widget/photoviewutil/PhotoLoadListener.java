/*
 * Volley image callback bound to one PhotoView: a response with a bitmap is set on the view and
 * then reported through the view's imageListener, and an error is only reported.
 */
package com.talnotix.yxj.ui.widget.photoviewutil;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the loaded photo in its PhotoView and tells the view's image listener, on error too.
 */
class PhotoLoadListener implements ImageLoader.ImageListener {

    final PhotoView view;

    PhotoLoadListener(PhotoView view) {
        this.view = view;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // The immediate call of a cache miss has no bitmap; the real response follows.
        if (response.getBitmap() != null) {
            // setImageBitmap goes through setImageDrawable, which PhotoView overrides to rebuild
            // its fit and reset any zoom.
            view.setImageBitmap(response.getBitmap());
            if (view.imageListener != null) {
                view.imageListener.onImageLoaded(view);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Makes the same onImageLoaded call as success, so the listener gets a single signal for
        // both outcomes.
        if (view.imageListener != null) {
            view.imageListener.onImageLoaded(view);
        }
    }
}
