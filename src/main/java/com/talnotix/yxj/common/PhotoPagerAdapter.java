/*
 * Supplies the photo browser's ViewPager pages. Each page is a photoview layout whose PhotoView
 * loads one URL from the list and reports image, tap and long-click events back to
 * PhotoBrowserActivity. Building a page also records its progress overlay and URL on the activity,
 * and in edit mode it shows the activity's popup.
 */
package com.talnotix.yxj.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.photoviewutil.PhotoView;

import java.util.List;

class PhotoPagerAdapter extends PagerAdapter {
	
	final PhotoBrowserActivity activity;
	
	private Context context;
	private List<String> photoUrls;

	public PhotoPagerAdapter(PhotoBrowserActivity activity,Context context, List urls) {
		super();
		this.activity = activity;
		this.context = context;
		this.photoUrls = urls;

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.photoview, null);
		PhotoView photoView = (PhotoView) view.findViewById(R.id.mphotoview);
		LinearLayout progressLayout = (LinearLayout) view
				.findViewById(R.id.photoview_progress);
		activity.overlayLayouts.add(progressLayout);
		photoView.setImageListener(activity);
		// lastPageUrl holds the URL of the most recently built page, which need not be the page on
		// screen.
		activity.lastPageUrl = photoUrls.get(position);
		photoView.setImageUrl(activity.lastPageUrl);
		// In edit mode the popup is shown at the top of the new page unless it is already showing.
		if (activity.editMode) {
			if (!activity.popupWindow.isShowing()) {
				activity.popupWindow.showAtLocation(photoView, Gravity.TOP, 0, 0);
			}
		}

		photoView.setOnPhotoTapListener(new PhotoTapListener(this));

		photoView.setOnLongClickListener(activity);
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page view that instantiateItem returned, so it can be removed
		// directly; this is also why isViewFromObject compares by identity.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// A null URL list yields zero pages.
		return photoUrls != null ? photoUrls.size() : 0;
	}

}
