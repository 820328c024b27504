/*
 * Shows a post's photos either as one image sized to the photo or as a grid of up to nine square
 * thumbnails in three rows, and opens the full-screen browser at the tapped photo. initViews looks
 * up all views and then calls setPhotos(null) to hide both modes, so setPhotos must be called
 * after the layout is inflated. setPhotos stores the list, which onClick later passes to the
 * browser, and chooses the single or grid path by list size. Four photos are drawn as 2 by 2 by
 * moving the last two into the second row, and onClick maps those cells back to list positions.
 */
package com.talnotix.yxj.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.PhotoBrowserActivity;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NetworkImageViewExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 布局填充后调用setPhotos(List<String> photos)
 */
public class PhotoGridView extends BaseWidget implements View.OnClickListener {
    // UI
    private NetworkImageViewExt singleView;
    /**
     * Nine cells in row order, three per row, built from gridIds in initViews.
     */
    private NetworkImageViewExt[] gridViews;
    private View multiContainer;
    private View gridLine1, gridLine2, gridLine3;

    /**
     * The same list given to setPhotos; it is cast to ArrayList when opening the browser.
     */
    private List<String> photoUrls;

    public PhotoGridView(Context ctx, View parent) {
        super(ctx, parent);
    }

    private void showSinglePhoto(String path) {
        singleView.setVisibility(View.VISIBLE);
        multiContainer.setVisibility(View.GONE);

        // The display size is derived from the URL. The view's existing layout params are resized
        // in place, or new ones are made when none are set yet.
        PhotoSize photoSize = ImageUrlUtils.getDisplaySize(path);

        FrameLayout.LayoutParams singlePhotoParams = (FrameLayout.LayoutParams) singleView.getLayoutParams();

        if(singlePhotoParams == null){
            singlePhotoParams =
                    new FrameLayout.LayoutParams(photoSize.width, photoSize.height);
        }else {
            singlePhotoParams.width =  photoSize.width;
            singlePhotoParams.height =  photoSize.height;
        }

        singleView.setLayoutParams(singlePhotoParams);

        // Medium style by default, or a square thumbnail style when the URL calls for it.
        String style = "fm";
        if (ImageUrlUtils.useSquareThumb(path))
            style = "fsq";
        singleView.setImageUrl(ImageUrlUtils.getSizedUrl(path, style));
    }

    private void showPhotoGrid(List<String> paths) {
        singleView.setVisibility(View.GONE);
        multiContainer.setVisibility(View.VISIBLE);

        gridLine1.setVisibility(View.VISIBLE);
        // Rows 2 and 3 appear only for more than 3 and more than 6 photos; e.g. 5 photos show rows
        // 1 and 2.
        gridLine2.setVisibility(photoUrls.size() > 3 ? View.VISIBLE : View.GONE);
        gridLine3.setVisibility(photoUrls.size() > 6 ? View.VISIBLE : View.GONE);

        for (int i = 0; i < gridViews.length; i++) {
            // Unused cells are INVISIBLE rather than GONE, so the filled cells keep their column
            // positions.
            gridViews[i].setVisibility(i < paths.size() ? View.VISIBLE : View.INVISIBLE);
            if (i < paths.size())
                gridViews[i].setImageUrl(ImageUrlUtils.getSizedUrl(paths.get(i), "fsq"));
        }

        // 4张图片时，只显示2 * 2
        if (paths.size() == 4) {
            // Trace for 4 photos: the loop filled cells 0 to 3. Here cell 2 is hidden and photos 2
            // and 3 move to cells 3 and 4, the first two of the second row, giving 0 1 over 3 4.
            gridViews[2].setVisibility(View.INVISIBLE);
            gridViews[3].setVisibility(View.VISIBLE);
            gridViews[4].setVisibility(View.VISIBLE);
            gridViews[3].setImageUrl(ImageUrlUtils.getSizedUrl(paths.get(2), "fsq"));
            gridViews[4].setImageUrl(ImageUrlUtils.getSizedUrl(paths.get(3), "fsq"));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 单张照片
        singleView = (NetworkImageViewExt) findView(R.id.post_cell_photo_single_photo_view);
        // 多张照片
        multiContainer = findView(R.id.post_cell_photo_multi_photo_view);
        gridLine1 = findView(R.id.post_cell_photo_grid_line1_view);
        gridLine2 = findView(R.id.post_cell_photo_grid_line2_view);
        gridLine3 = findView(R.id.post_cell_photo_grid_line3_view);

        singleView.setOnClickListener(this);
        gridViews = new NetworkImageViewExt[gridIds.length];
        for (int i = 0; i < gridIds.length; i++) {
            gridViews[i] = (NetworkImageViewExt) findView(gridIds[i]);
            gridViews[i].setOnClickListener(this);
        }
        // 隐藏所有视图
        setPhotos(null);
    }

    public void setPhotos(List<String> photos) {
        // 保存以备查看大图
        this.photoUrls = photos;

        // Two or more photos use the grid and one uses the single view; null or an empty list
        // hides both.
        if (photos != null && photos.size() > 0) {
            if (photos.size() > 1)
                showPhotoGrid(photos);
            else
                showSinglePhoto(photos.get(0));
        } else {
            singleView.setVisibility(View.GONE);
            multiContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The single view always opens the browser at position 0.
        if (view == singleView) {
            // 全屏查看大图
            PhotoBrowserActivity.startAt(getContext(), (ArrayList<String>) photoUrls, 0);
            return;
        }
        for (int i = 0; i < gridViews.length; i++) {
            if (gridViews[i] == view) {
                if (photoUrls != null && photoUrls.size() > 0) {
                    // In the four-photo layout, cells 3 and 4 hold photos 2 and 3, so their index
                    // is mapped back before opening the browser. In every other layout, the cell
                    // index equals the list position.
                    if (photoUrls.size() == 4) {
                        if (i == 3) {
                            i = 2;
                        } else if (i == 4) {
                            i = 3;
                        }
                    }
                    // 从第i张开始查看大图
                    PhotoBrowserActivity.startAt(getContext(),
                            (ArrayList<String>) photoUrls, i);
                }
                return;
            }
        }

    }

    /**
     * Grid cell ids in display order; their count sets the size of gridViews.
     */
    private static final int[] gridIds = new int[] {
            R.id.post_cell_photo_grid_item1_view, R.id.post_cell_photo_grid_item2_view,
            R.id.post_cell_photo_grid_item3_view, R.id.post_cell_photo_grid_item4_view,
            R.id.post_cell_photo_grid_item5_view, R.id.post_cell_photo_grid_item6_view,
            R.id.post_cell_photo_grid_item7_view, R.id.post_cell_photo_grid_item8_view,
            R.id.post_cell_photo_grid_item9_view };

}
