/*
 * Lazily created holder of a single shared BitmapDiskCache named "DiskCache" and built on the
 * application instance; RequestQueueManager passes it to the image loader.
 */
package com.talnotix.yxj.common;

import android.graphics.Bitmap;

import com.talnotix.yxj.YxjApplication;

public class DiskCacheManager {

	private static DiskCacheManager instance = null;

	private BitmapDiskCache diskCache;

	public DiskCacheManager() {

		// The size argument 1024*1024*100 evaluates to 104,857,600.
		diskCache = new BitmapDiskCache(YxjApplication.getInstance(), "DiskCache",
				1024*1024*100, Bitmap.CompressFormat.PNG, 70);

	}

	public BitmapDiskCache getDiskCache() {
		return diskCache;
	}

	public static DiskCacheManager getInstance() {
		if (instance == null) {
			instance = new DiskCacheManager();
		}
		return instance;
	}

}
