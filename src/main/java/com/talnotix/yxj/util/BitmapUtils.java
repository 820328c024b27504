/*
 * Static bitmap helpers built on two steps: getImageSize reads a file's dimensions without
 * decoding pixels, and decodeSampled uses them to pick a power-of-two inSampleSize, so large
 * photos are never decoded at full size. decodeScaled and load then finish the resize with an
 * exact scale or a centre crop. The shape helpers draw a mask on a new ARGB_8888 canvas and paint
 * the source through it with SRC_IN. They leave the input bitmap alone, while the decode helpers
 * recycle their intermediate bitmaps.
 */
package com.talnotix.yxj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Decoding, scaling and shaping of bitmaps.
 */
public class BitmapUtils {

    /**
     * Pixel size of the image file; 0x0 when it cannot be read.
     */
    public static PhotoSize getImageSize(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // A failed bounds decode leaves outWidth and outHeight at -1, so they are raised to 0.
        return new PhotoSize(Math.max(opts.outWidth, 0), Math.max(opts.outHeight, 0));
    }

    /**
     * Decodes the file so that it fits within w x h, keeping its shape. Null when the file cannot
     * be decoded.
     */
    public static Bitmap decodeScaled(String path, int w, int h) {
        Bitmap bitmap = decodeSampled(path, w, h, false);
        if (bitmap == null) {
            return null;
        }
        // Factor that fits the sampled bitmap within w x h; for example, a 1000x750 decode into
        // 400x400 gives min(0.4, 0.533) = 0.4.
        float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        // The sampled bitmap already fits and is returned as it is, so small images are never
        // enlarged.
        if (scale >= 1) {
            return bitmap;
        }
        // Rounded and kept at least 1 pixel; the example above becomes 400x300.
        int dw = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int dh = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, dw, dh, true);
        // createScaledBitmap can return its input when the size is unchanged, so the source is
        // recycled only when a new bitmap came back.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Decodes the file to exactly w x h. CENTER_CROP fills the size and cuts off what overflows;
     * any other scale type fits the whole image within the size.
     */
    public static Bitmap load(String path, int w, int h, ImageView.ScaleType scaleType) {
        if (scaleType != ImageView.ScaleType.CENTER_CROP) {
            return decodeScaled(path, w, h);
        }
        // Sampled for cover, so the decode stays at least as large as the target on both sides.
        Bitmap bitmap = decodeSampled(path, w, h, true);
        if (bitmap == null) {
            return null;
        }
        // The larger factor makes the image cover the target: 1000x750 into 400x400 uses 0.533.
        float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        // Source region that maps onto the target at that factor: 400/0.533 gives 750 by 750,
        // centred by the offsets below at left 125 and top 0.
        int srcW = Math.round(w / scale);
        int srcH = Math.round(h / scale);
        int left = (bitmap.getWidth() - srcW) / 2;
        int top = (bitmap.getHeight() - srcH) / 2;
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Filtering smooths the scaling from the source region to w x h.
        canvas.drawBitmap(bitmap, new Rect(left, top, left + srcW, top + srcH),
                new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        // The sampled decode is no longer needed once it is drawn into result.
        bitmap.recycle();
        return result;
    }

    /**
     * Picks the largest power-of-two sample size that keeps the image at least w x h when cover is
     * true, or at least as large as the fitted size otherwise.
     */
    private static Bitmap decodeSampled(String path, int w, int h, boolean cover) {
        PhotoSize size = getImageSize(path);
        // Unreadable files and non-positive targets give null before any decode.
        if (size.width <= 0 || size.height <= 0 || w <= 0 || h <= 0) {
            return null;
        }
        float scale = cover ? Math.max(w / (float) size.width, h / (float) size.height)
                : Math.min(w / (float) size.width, h / (float) size.height);
        int sample = 1;
        // Doubles while halving once more would still stay at or above the target: with scale 0.2
        // the checks 0.4 and 0.8 pass and 1.6 fails, so sample is 4 and the decode is 1.25 times
        // the target.
        while (scale * sample * 2 <= 1) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        // The real decode, which gives null for files BitmapFactory cannot read.
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * Cuts the bitmap to a circle of its shorter side.
     */
    public static Bitmap toRound(Bitmap bitmap) {
        // Square side; the circle is inscribed in it, so the corners of the centre square become
        // transparent.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque disc is the mask: with SRC_IN set below, source pixels are kept only where
        // the disc was drawn.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Centre square of the source: a 300x200 bitmap gives size 200, left 50 and top 0.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
                new Rect(0, 0, size, size), paint);
        return result;
    }

    /**
     * Rounds the corners with the given radius in pixels.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Same mask technique, using a rounded rectangle that covers the whole bitmap.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return result;
    }

    /**
     * Blurs the bitmap by shrinking it to 1/8 and stretching it back with filtering.
     */
    public static Bitmap applyFilter(Bitmap bitmap) {
        // Shrinks to 1/8, at least 1 pixel, before stretching back: 800x600 becomes 100x75.
        int w = Math.max(1, bitmap.getWidth() / 8);
        int h = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        Bitmap result = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        // Recycles only the intermediate bitmap; the input bitmap is left to the caller.
        if (small != result) {
            small.recycle();
        }
        return result;
    }

    /**
     * A local photo as a PortraitView data source, cut round like the avatars loaded from URLs.
     */
    public static Object toImageSource(Bitmap bitmap) {
        // Returns the round bitmap typed as Object; a null input gives null.
        return bitmap != null ? toRound(bitmap) : null;
    }

}
