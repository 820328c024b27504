/*
 * Applies Volley image-load results to a NetworkImageViewExt. A loaded bitmap goes raw to
 * bitmapCallback, is then shaped by roundRadius and optionally filtered, is set on the view, and
 * is reported to imageCallback. An error shows errorImageId when it is non-zero and also reports
 * to imageCallback.
 */
package com.talnotix.yxj.ui.widget;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.talnotix.yxj.util.BitmapUtils;

class ImageLoadListener implements ImageLoader.ImageListener {

    final NetworkImageViewExt view;
    final boolean postDeferred;

    ImageLoadListener(NetworkImageViewExt view, boolean postDeferred) {
        this.view = view;
        this.postDeferred = postDeferred;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (view.errorImageId != 0) {
            view.setImageResource(view.errorImageId);
        }
        if (view.imageCallback != null)
            view.imageCallback.onImageLoaded(view);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley can call onResponse with isImmediate true from inside the load request; with
        // postDeferred set, that result is posted to the view's queue and comes back through
        // ImageRetryRunnable with isImmediate false, taking the else branch.
        if (isImmediate && postDeferred) {

            view
                    .post(new ImageRetryRunnable(
                                                               this, response));
        } else {
            if (response.getBitmap() != null) {
                Bitmap bitmap = response.getBitmap();

                if (view.bitmapCallback != null)
                    view.bitmapCallback.onBitmapReady(bitmap);

                // A roundRadius of -1 makes a round bitmap, -2 rounds the corners by 4, any other
                // non-zero value is the corner radius, and 0 leaves the bitmap as it is.
                if (view.roundRadius == -1) {
                    bitmap = BitmapUtils.toRound(bitmap);
                } else if (view.roundRadius == -2) {
                    bitmap = BitmapUtils.toRoundCorner(bitmap, 4);
                } else if (view.roundRadius != 0) {
                    bitmap = BitmapUtils.toRoundCorner(bitmap, view.roundRadius);
                }
                if (view.filterEnabled) {
                    bitmap = BitmapUtils.applyFilter(bitmap);
                }

                view.setImageBitmap(bitmap);

                if (view.imageCallback != null)
                    view.imageCallback.onImageLoaded(view);

            }
            else if (view.defaultImageId != 0) {
                // A null bitmap calls neither callback.
                view.setImageResource(view.defaultImageId);
            }
        }
    }
}
