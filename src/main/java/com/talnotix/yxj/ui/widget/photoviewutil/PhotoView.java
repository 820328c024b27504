/*
 * ImageView that fetches its bitmap through the app's shared Volley image loader and draws it
 * through its own matrix. Two matrices are combined: a base fit, recomputed whenever the drawable
 * or view size changes, and a supplementary matrix changed by the pinch, double-tap and drag
 * helpers that the listener classes call. Every change ends in applyMatrix, which corrects the
 * translation so the photo stays centred or edge to edge, then installs the base followed by the
 * supplementary matrix as the image matrix. Load outcomes go to imageListener and taps to
 * photoTapCallback.
 */
package com.talnotix.yxj.ui.widget.photoviewutil;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.talnotix.yxj.common.RequestQueueManager;
import com.talnotix.yxj.ui.widget.ImageViewCallback;

/**
 * ImageView that loads a photo from a URL and lets the user zoom it (pinch or double tap, up to
 * three times the fitted size) and pan it when zoomed. The photo starts fitted and centred.
 */
public class PhotoView extends ImageView {

    /**
     * Upper limit of the supplementary scale, relative to the fitted size; the lower limit is 1.
     */
    private static final float MAX_SCALE = 3f;

    /**
     * Fits the drawable into the view; suppMatrix holds the user's zoom and pan on top of it.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused for the combined matrix so no new matrix is allocated on every gesture.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for reading the scale out of suppMatrix.
     */
    private final float[] matrixValues = new float[9];

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private PhotoTapCallback photoTapCallback;
    /**
     * Handle of the pending or finished load, kept so that a new URL can cancel it.
     */
    private ImageLoader.ImageContainer imageContainer;
    /**
     * Package-private so that PhotoLoadListener can reach it.
     */
    ImageViewCallback imageListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The MATRIX scale type is needed because ImageView applies setImageMatrix only with that
        // type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new PhotoScaleListener(this));
        gestureDetector = new GestureDetector(context, new PhotoGestureListener(this));
    }

    public void setImageUrl(String url) {
        // Cancelling the previous request stops an earlier, slower load from replacing a later
        // photo.
        if (imageContainer != null) {
            imageContainer.cancelRequest();
        }
        // The listener may be called at once, before get returns, when the bitmap is already
        // cached.
        imageContainer = RequestQueueManager.getInstance().getImageLoader()
                .get(url, new PhotoLoadListener(this));
    }

    /**
     * Told after the photo is shown, and also when it fails to load.
     */
    public void setImageListener(ImageViewCallback listener) {
        imageListener = listener;
    }

    public void setOnPhotoTapListener(PhotoTapCallback callback) {
        photoTapCallback = callback;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable resets zoom and pan to the fitted view.
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Also recomputed on resize, since a drawable set before layout gets no fit while the
        // width or height is 0.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and the view always consumes the touch.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the view keeps the drag, so a pager around it does not turn the page.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        return true;
    }

    /**
     * Reads only the X scale of suppMatrix; zoom always scales both axes equally and translation
     * does not change it, so this is the whole zoom, and 1 when not zoomed.
     */
    float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Scales by factor around (focusX, focusY), kept between the fitted size and MAX_SCALE.
     */
    void zoom(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Clamps the factor instead of skipping the step: at scale 2.5 a factor of 1.5 would give
        // 3.75, so the factor becomes 1.2 and the scale ends at 3.
        if (scale * factor > MAX_SCALE) {
            factor = MAX_SCALE / scale;
        } else if (scale * factor < 1f) {
            // In the same way, at scale 1.2 a factor of 0.5 becomes 1/1.2, which returns exactly
            // to the fitted size.
            factor = 1f / scale;
        }
        // Scaling around the focus keeps the point under the fingers fixed before applyMatrix
        // corrects the edges.
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    void pan(float dx, float dy) {
        // Pans only when zoomed; at the fitted size applyMatrix would centre the photo again
        // anyway.
        if (getScale() > 1f) {
            suppMatrix.postTranslate(dx, dy);
            applyMatrix();
        }
    }

    /**
     * Double tap: back to the fitted size when zoomed, otherwise twice the size at the tap.
     */
    void toggleZoom(float x, float y) {
        if (getScale() > 1f) {
            // The reset drops both zoom and pan, and applyMatrix then shows the fitted, centred
            // photo.
            suppMatrix.reset();
            applyMatrix();
        } else {
            // From scale 1 this zooms to 2 and keeps the tapped point in place.
            zoom(2f, x, y);
        }
    }

    void onTap(float x, float y) {
        if (photoTapCallback != null) {
            photoTapCallback.onViewTap(this, x, y);
        }
    }

    /**
     * Rebuilds the fit and throws away any zoom, so every caller loses the user's zoom and pan.
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable, a laid-out view or a positive intrinsic size, the base stays the
        // identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER scales evenly to fit inside the view and centres the result: a 2000x1000
            // photo in a 1000x1000 view becomes 1000x500 with its top at 250.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the photo on screen: centred along an axis where it is smaller than the view,
     * otherwise with no gap at the edges. Then shows the combined matrix.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0, dy = 0;
            int width = getWidth();
            int height = getHeight();
            // When the photo is no wider than the view, the gap is split evenly: a 600-wide photo
            // in a 1000-wide view moves to left 200.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            // The correction goes into suppMatrix, so later gestures start from the corrected
            // position.
            suppMatrix.postTranslate(dx, dy);
        }
        // Recombined after the correction; this also runs with no drawable and then installs the
        // base and supplementary matrices as they are.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
