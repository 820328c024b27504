/*
 * Finishes hiding a NewPostBar. When the slide-up animation ends, it sets the bar's view to
 * INVISIBLE, which keeps its layout space. Start and repeat events are ignored.
 */
package com.talnotix.community.ui.circle;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

	final NewPostBar bar;
	
	HideAnimationListener(NewPostBar bar) {
		this.bar = bar;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// A TranslateAnimation does not keep its end position by default, so without this the bar
		// would reappear in place once the animation finished.
		bar.getView().setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
}
