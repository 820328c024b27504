package com.talnotix.yxj.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.ImageViewCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen photo pager with an "n/total" label. A tap closes it; a long press offers to save the
 * photo.
 */
public class PhotoBrowserActivity extends BaseActivity implements View.OnLongClickListener,
		ImageViewCallback {

	public static void start(Context context, ArrayList<String> photos) {
		startAt(context, photos, 0);
	}

	/**
	 * Opens the browser on the photo at index.
	 */
	public static void startAt(Context context, ArrayList<String> photos, int index) {
		Intent intent = new Intent(context, PhotoBrowserActivity.class);
		intent.putStringArrayListExtra("photos", photos);
		intent.putExtra("index", index);
		context.startActivity(intent);
	}

	List<String> photoPaths;
	int currentIndex;
	TextView pageNumberView;
	/**
	 * The progress overlay of every page built so far.
	 */
	List<LinearLayout> overlayLayouts = new ArrayList<LinearLayout>();
	String lastPageUrl;
	/**
	 * Edit mode shows popupWindow over the photo; no screen opens the browser in edit mode, so
	 * the popup is never created.
	 */
	boolean editMode;
	PopupWindow popupWindow;

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_photo_browser);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		if (getActionBar() != null) {
			getActionBar().hide();
		}
		photoPaths = getIntent().getStringArrayListExtra("photos");
		if (photoPaths == null) {
			photoPaths = new ArrayList<String>();
		}
		currentIndex = getIntent().getIntExtra("index", 0);

		pageNumberView = (TextView) findViewById(R.id.photo_browser_page_number);
		pageNumberView.setText((currentIndex + 1) + "/" + photoPaths.size());

		ViewPager pager = (ViewPager) findViewById(R.id.photo_browser_pager);
		pager.setAdapter(new PhotoPagerAdapter(this, this, photoPaths));
		pager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		pager.setCurrentItem(currentIndex);
	}

	/**
	 * Offers to save the photo once it has loaded.
	 */
	@Override
	public boolean onLongClick(View v) {
		Drawable drawable = ((ImageView) v).getDrawable();
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			new AlertDialog.Builder(this)
					.setItems(new CharSequence[] { getString(R.string.save) },
							new SaveImageClickListener(this, this, bitmap))
					.show();
		}
		return true;
	}

	/**
	 * Hides the progress overlay of the page that holds the photo, loaded or failed.
	 */
	@Override
	public void onImageLoaded(ImageView view) {
		for (LinearLayout overlay : overlayLayouts) {
			if (overlay.getParent() == view.getParent()) {
				overlay.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onImageLoadedAnimated(ImageView view, boolean isCacheImage) {
		onImageLoaded(view);
	}

}
