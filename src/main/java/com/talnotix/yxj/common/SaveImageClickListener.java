/*
 * Click handler for the photo browser's save dialog. Only item 0 acts: it writes the bitmap to the
 * save directory under a new "jpg" file name, then shows the save_ok or save_lose toast depending
 * on whether AppUtils.saveImage reports success.
 */
package com.talnotix.yxj.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.talnotix.yxj.R;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.FileUtils;

class SaveImageClickListener implements DialogInterface.OnClickListener {
	
	final PhotoBrowserActivity activity;
	final Context context;
	final Bitmap bitmap;
	
	SaveImageClickListener(PhotoBrowserActivity activity,Context context,Bitmap bitmap){
		this.activity = activity;
		this.context = context;
		this.bitmap = bitmap;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			String path = FileUtils.getSaveDir(context) + "/"+FileUtils.newFileName(context, "jpg");
			if(AppUtils.saveImage(context, bitmap,path)){
				AppUtils.showToast(context, context.getString(R.string.save_ok));
			}else{
				AppUtils.showToast(context, context.getString(R.string.save_lose));
			}
		}
	}
}
