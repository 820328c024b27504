package com.talnotix.community.ui.circle;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse2;

class CategorySelectCallback implements ResponseCallback {
	final CircleActivity activity;
	final int categoryId;
	
	CategorySelectCallback(CircleActivity activity, int categoryId) {
		this.activity = activity;
		this.categoryId = categoryId;
	}
	
	@Override
	public void onResult(BaseResponse2 response) {
		activity.detailHeader.customGalleryView.removePhoto(categoryId);
	}
	
}
