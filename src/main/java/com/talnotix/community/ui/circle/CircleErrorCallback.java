package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class CircleErrorCallback implements MetaCallback {

	CircleErrorCallback(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Meta meta) {
		// On failure only loading stops, and the feed list stays.
		activity.stopLoading();
	}

	final CircleActivity activity;

}
