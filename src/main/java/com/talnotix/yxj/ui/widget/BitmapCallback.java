/*
 * Receives a loaded bitmap before any rounding or filtering is applied.
 */
package com.talnotix.yxj.ui.widget;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapReady(Bitmap bitmap);
}
