/*
 * ImageView that keeps a square crop rectangle, in view coordinates, over a centre-fitted bitmap.
 * The rectangle is built on the first draw from where the image matrix places the photo.
 * One-finger drags in onTouchEvent move it, and CropScaleListener resizes it through scaleFrame;
 * after every change keepInside shifts it back over the photo. getCroppedBitmap maps the rectangle
 * through the inverse image matrix to cut the same square out of the bitmap.
 */
package com.talnotix.yxj.ui.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a photo fitted in the view with a square crop frame over it. Dragging moves the frame and
 * pinching resizes it; the frame always stays inside the photo.
 */
public class CropImageView extends ImageView {

    /**
     * The smallest frame side, in view pixels.
     */
    private static final float MIN_SIDE = 60f;

    /**
     * Crop square in view pixels; it is empty until the first draw or crop and is emptied again
     * whenever a new bitmap is set.
     */
    private final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint();
    private ScaleGestureDetector scaleDetector;
    /**
     * Last pointer position, so each move event can be turned into a delta.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER makes the image matrix map the whole bitmap into the view, which getImageRect
        // and the inverse mapping in getCroppedBitmap rely on.
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(Color.argb(136, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new CropScaleListener(this));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Emptying the frame makes initFrame rebuild it for the new photo's size on the next draw.
        cropRect.setEmpty();
        invalidate();
    }

    /**
     * Where the photo is drawn, in view coordinates.
     */
    private RectF getImageRect() {
        // Maps the drawable's intrinsic bounds through the current image matrix; a drawable must
        // be set.
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(),
                getDrawable().getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return rect;
    }

    /**
     * The first frame is the largest centred square of the photo.
     */
    private void initFrame() {
        if (cropRect.isEmpty()) {
            RectF image = getImageRect();
            // Example: a photo fitted as 1000x600 in a 1000x600 view gives side 600, so the frame
            // spans x 200 to 800.
            float side = Math.min(image.width(), image.height());
            cropRect.set(image.centerX() - side / 2, image.centerY() - side / 2,
                    image.centerX() + side / 2, image.centerY() + side / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        initFrame();
        // Four rectangles dim everything outside the frame (above, below, and the strips to its
        // left and right), so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimPaint);
        // The white outline is drawn last, over the dimming.
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first so it can track pinches, whatever the
        // switch below does.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags move the frame only with one finger down and no pinch in progress.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    moveFrame(event.getX() - lastX, event.getY() - lastY);
                }
                // The last position is updated on every move, including during pinches, so a drag
                // that follows starts from the current point.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }

    private void moveFrame(float dx, float dy) {
        cropRect.offset(dx, dy);
        keepInside();
        invalidate();
    }

    /**
     * Scales the frame around its centre by factor, between MIN_SIDE and the photo's shorter side.
     */
    void scaleFrame(float factor) {
        // There is nothing to scale before a photo is shown and the first frame is built.
        if (getDrawable() == null || cropRect.isEmpty()) {
            return;
        }
        RectF image = getImageRect();
        float side = cropRect.width() * factor;
        // Clamps the side: a 400 frame on a photo fitted as 900x600 becomes 600, not 800, with
        // factor 2, and 60, not 40, with factor 0.1.
        side = Math.max(MIN_SIDE, Math.min(side, Math.min(image.width(), image.height())));
        float cx = cropRect.centerX();
        float cy = cropRect.centerY();
        // The frame is rebuilt around its old centre, which can leave it partly off the photo
        // until keepInside moves it.
        cropRect.set(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2);
        keepInside();
        invalidate();
    }

    /**
     * Shifts the frame, without resizing it, so its edges lie within the photo; the left edge wins
     * over the right and the top over the bottom, which matters only if the frame were larger than
     * the photo.
     */
    private void keepInside() {
        RectF image = getImageRect();
        float dx = 0, dy = 0;
        if (cropRect.left < image.left) {
            dx = image.left - cropRect.left;
        } else if (cropRect.right > image.right) {
            dx = image.right - cropRect.right;
        }
        if (cropRect.top < image.top) {
            dy = image.top - cropRect.top;
        } else if (cropRect.bottom > image.bottom) {
            dy = image.bottom - cropRect.bottom;
        }
        cropRect.offset(dx, dy);
    }

    /**
     * The part of the photo under the frame, at the photo's decoded resolution.
     */
    public Bitmap getCroppedBitmap() {
        initFrame();
        // Casts to BitmapDrawable, which is what setImageBitmap installs.
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        Matrix inverse = new Matrix();
        // The inverse image matrix turns view coordinates back into bitmap pixels.
        getImageMatrix().invert(inverse);
        RectF src = new RectF(cropRect);
        inverse.mapRect(src);
        // Rounded and kept at 0 or more, so rounding cannot start before the bitmap's first pixel.
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        // The side is limited by the space to the right of and below the start, so the square
        // stays inside the bitmap. Using one side keeps the result square even when the mapped
        // width rounds unevenly, for example 600.2 giving 600.
        int side = Math.min(Math.round(src.width()),
                Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, side, side);
    }
}
