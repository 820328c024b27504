/*
 * Callbacks the pull-to-refresh list raises for refresh and load-more gestures.
 */
package com.talnotix.yxj.ui.widget;

/**
 * Told by XListView when a pull-down passes the refresh threshold and when load-more starts.
 */
public interface XListViewListener {
    void onRefreshTrigger();

    void onLoadMore();
}
