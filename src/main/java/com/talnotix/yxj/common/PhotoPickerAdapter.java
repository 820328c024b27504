/*
 * Binds MediaStore image rows to photo_picker_item cells for PhotoPickerActivity. Each row's
 * bucket name labels its cell, the row's file path loads the thumbnail through ImageLoader, and
 * paths listed in the activity's selectedPaths are drawn dimmed.
 */
package com.talnotix.yxj.common;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.util.ImageLoader;

class PhotoPickerAdapter extends android.support.v4.widget.ResourceCursorAdapter {
	
	final PhotoPickerActivity activity;

	public PhotoPickerAdapter(PhotoPickerActivity activity, Context context) {
		// The null cursor means the adapter starts empty until a cursor is supplied; flags 0 turn
		// off automatic requery.
		super(context, R.layout.photo_picker_item, null, 0);
		this.activity = activity;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		String bucketName = cursor.getString(cursor
				.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

		String path = cursor.getString(cursor
				.getColumnIndex(MediaStore.Images.Media.DATA));

		PhotoPickerViewHolder holder = new PhotoPickerViewHolder(activity,
				context, view);
		holder.nameText.setText(bucketName);
		// Clearing the image first stops a recycled cell from showing its previous photo while the
		// new one loads.
		holder.thumbnail.setImageBitmap(null);
		ImageLoader.getInstance().display("file:///" + path, holder.thumbnail,
				ImageLoader.getDefaultOptions());
		// Chosen photos are dimmed.
		view.setAlpha(activity.selectedPaths.contains(path) ? 0.4f : 1f);

	}

}
