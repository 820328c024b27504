/*
 * Lazily created holder of the shared ImageLoader, built from RequestManager's request queue and
 * DiskCacheManager's disk cache; the first getInstance call therefore also creates the disk cache
 * manager if it does not exist yet.
 */
package com.talnotix.yxj.common;

import com.talnotix.yxj.util.ImageLoader;
import com.talnotix.yxj.net.RequestManager;

public class RequestQueueManager {

	private static RequestQueueManager instance = null;

	private ImageLoader imageLoader;

	public RequestQueueManager() {
		imageLoader = new ImageLoader(
				RequestManager.getInstance().getRequestQueue(), DiskCacheManager
						.getInstance().getDiskCache());
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public static RequestQueueManager getInstance() {
		if (instance == null) {
			instance = new RequestQueueManager();
		}
		return instance;
	}

}
