/*
 * Replays a deferred Volley response on ImageLoadListener with isImmediate false, so the listener
 * applies the bitmap instead of posting it again.
 */
package com.talnotix.yxj.ui.widget;

import com.android.volley.toolbox.ImageLoader;

class ImageRetryRunnable implements Runnable {
    final ImageLoadListener listener;
    final ImageLoader.ImageContainer response;

    ImageRetryRunnable(ImageLoadListener listener, ImageLoader.ImageContainer response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        listener.onResponse(response, false);
    }
}
