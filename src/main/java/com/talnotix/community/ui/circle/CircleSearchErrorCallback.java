package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class CircleSearchErrorCallback implements MetaCallback {
	final CircleSearchFragment fragment;
	
	CircleSearchErrorCallback(CircleSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Meta meta) {
		fragment.stopLoading();
	}
	
}
