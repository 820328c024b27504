/*
 * Notified with the chosen smiley after a like popup button is tapped.
 */
package com.talnotix.yxj.ui.widget;

public interface LikePopupListener {
    public void onLikeClick(LikePopupView sender, int smiley);
}
