/*
 * Click handler for the more button that launches CircleListActivity from the bar's context.
 */
package com.talnotix.community.ui.circle;

import android.view.View;

class RecommendMoreClickListener implements View.OnClickListener {
	final RecommendBar bar;
	
	RecommendMoreClickListener(RecommendBar bar) {
		this.bar = bar;
	}
	
	@Override
	public void onClick(View v) {
		CircleListActivity.launch(bar.getContext());
	}
	
}
