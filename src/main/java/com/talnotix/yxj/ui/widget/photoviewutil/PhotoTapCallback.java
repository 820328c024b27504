/*
 * Listener interface that a PhotoView calls on each confirmed single tap.
 */
package com.talnotix.yxj.ui.widget.photoviewutil;

import android.view.View;

/**
 * Told of a single tap on a PhotoView, with the tap position in view coordinates.
 */
public interface PhotoTapCallback {
    void onViewTap(View view, float x, float y);
}
