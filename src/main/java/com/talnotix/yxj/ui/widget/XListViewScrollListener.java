/*
 * Adds one hook to the standard list scroll listener, so a listener also hears header and footer
 * movement, with the moving view passed in.
 */
package com.talnotix.yxj.ui.widget;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll listener that XListView also calls while the header or footer is dragged or springs
 * back.
 */
public interface XListViewScrollListener extends AbsListView.OnScrollListener {
    void onXScroll(View view);
}
