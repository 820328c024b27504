/*
 * Runnable that NewPostBar posts with a delay to call hideNewPosts.
 */
package com.talnotix.community.ui.circle;

class HideNewPostBarTask implements Runnable {
	final NewPostBar bar;
	
	HideNewPostBarTask(NewPostBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		bar.hideNewPosts();
	}
	
}
