/*
 * Ends a like popup's fade-out by making its view INVISIBLE, so it keeps its layout space but
 * cannot be seen; the start and repeat callbacks do nothing.
 */
package com.talnotix.yxj.ui.widget;

import android.view.View;
import android.view.animation.Animation;

class LikePopupAnimationListener implements Animation.AnimationListener {

    final LikePopupView popup;

    LikePopupAnimationListener(LikePopupView popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A show since the fade started keeps the popup.
        if (!popup.isShowing()) {
            popup.getView().setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
