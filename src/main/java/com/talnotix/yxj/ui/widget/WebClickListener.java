/*
 * Callback through which a tapped link's URL is handed to its receiver.
 */
package com.talnotix.yxj.ui.widget;

/**
 * Receives the URL of a link tapped in a UrlClickableTextView instead of WebActivity.
 */
public interface WebClickListener {
    void onWebClick(String url);
}
