/*
 * One cell of the photo grid, showing either a loaded photo or an add icon. hasPhoto records which
 * one, so PhotoGridView can tell a photo tap from an add tap.
 */
package com.talnotix.app.ui.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NetworkImageViewExt;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.BitmapUtils;

/**
 * 显示单个图片面板
 */
class PhotoGridItemView extends BaseWidget {
    final PhotoGridView grid;

    private NetworkImageViewExt photoImage;
    private View addIconView;
    /**
     * Set by showBitmap, cleared by showAddIcon and read through isPhotoSet.
     */
    private boolean hasPhoto = false;


    PhotoGridItemView(PhotoGridView grid, Context context, View rootView) {
        super(context, rootView);
        this.grid = grid;
    }


    @Override
    protected void initViews() {
        super.initViews();
        getView().setBackgroundResource(R.drawable.bg_me_edit);
        photoImage = (NetworkImageViewExt) findViewByIdSafe(R.id.photo_item_image_view);
        addIconView = findViewByIdSafe(R.id.photo_item_add_view);
        // Ratio 1.0 keeps the photo square.
        photoImage.setRatio(1.0f);
        photoImage.setCorner(-2);
    }


    public void showBitmap(Bitmap bmp) {
        hasPhoto = true;
        photoImage.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the cell's size while the photo and icon swap places.
        addIconView.setVisibility(View.INVISIBLE);
        photoImage.setImageBitmap(bmp);
    }


    public void loadPhoto(String path) {
        // The photo is decoded at a quarter of the screen width and center-cropped, so a
        // 1080-pixel-wide screen gives 270 by 270.
        int width = AppUtils.getScreenSize(getContext()).width;
        width /= 4;
        showBitmap(BitmapUtils.load(path, width, width, ImageView.ScaleType.CENTER_CROP));
    }


    public void showAddIcon() {
        // Marks the cell as empty, so a later click on it goes to onAddClick.
        hasPhoto = false;
        photoImage.setVisibility(View.INVISIBLE);
        addIconView.setVisibility(View.VISIBLE);
    }


    public boolean isPhotoSet() {
        return hasPhoto;
    }


}
