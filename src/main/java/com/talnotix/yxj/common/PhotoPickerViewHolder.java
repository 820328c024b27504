/*
 * Looks up a picker cell's thumbnail and label views and sets the thumbnail's ratio to 1;
 * PhotoPickerAdapter creates one on every bind and then fills both views.
 */
package com.talnotix.yxj.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NetworkImageViewExt;

class PhotoPickerViewHolder extends BaseWidget {
	
	final PhotoPickerActivity activity;

	public NetworkImageViewExt thumbnail;
	public TextView nameText;

	public PhotoPickerViewHolder(PhotoPickerActivity activity,Context context, View view) {
		super(context, view);
		this.activity = activity;
		thumbnail = (NetworkImageViewExt) view.findViewById(R.id.item_net_image_view);
		nameText = (TextView) view.findViewById(R.id.item_text_view);
		thumbnail.setRatio(1.f);
	}

}
