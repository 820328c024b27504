/*
 * Shows up to nine picked photos in a grid of three rows, followed by one add cell. photoImgs
 * holds the paths, and every change goes through setPhotos, which redraws all cells and rows.
 * Clicks are mapped back to a cell index and passed to the listener as either a photo tap or an
 * add tap.
 */
package com.talnotix.app.ui.feed;

import android.content.Context;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.BaseWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示图片列表
 */
public class PhotoGridView extends BaseWidget implements View.OnClickListener {
    /**
     * Cell view ids in display order; the array's length sets the grid's capacity.
     */
    private static final int[] photoIds = {
            R.id.post_publish_photo_grid_item1_view,
            R.id.post_publish_photo_grid_item2_view,
            R.id.post_publish_photo_grid_item3_view,
            R.id.post_publish_photo_grid_item4_view,
            R.id.post_publish_photo_grid_item5_view,
            R.id.post_publish_photo_grid_item6_view,
            R.id.post_publish_photo_grid_item7_view,
            R.id.post_publish_photo_grid_item8_view,
            R.id.post_publish_photo_grid_item9_view,
    };


    /**
     * Paths in display order, created in initViews. getPhotos returns this list directly, so
     * changes made through it show only after the next setPhotos.
     */
    private List<String> photoImgs;
    private PhotoGridItemView[] photoItems;
    private View line1View, line2View, line3View;
    private PhotoGridListener listener;


    public PhotoGridView(Context context, View rootView) {
        super(context, rootView);
    }


    @Override
    protected void initViews() {
        super.initViews();
        photoImgs = new ArrayList<String>();
        line1View = getView().findViewById(R.id.post_publish_photo_grid_line1_view);
        line2View = getView().findViewById(R.id.post_publish_photo_grid_line2_view);
        line3View = getView().findViewById(R.id.post_publish_photo_grid_line3_view);

        photoItems = new PhotoGridItemView[photoIds.length];

        for (int i = 0; i < photoIds.length; i++) {
            // Every cell shares this view as its click listener; onClick finds the cell by
            // comparing views.
            photoItems[i] = new PhotoGridItemView(this, getContext(), getView().findViewById(photoIds[i]));
            photoItems[i].getView().setOnClickListener(this);
        }

        // Starts empty: cell 0 shows the add icon and the other cells are hidden.
        setPhotos(null);
    }


    public void removePhoto(int position) {
        // Out-of-range positions are ignored; otherwise the later photos shift down one cell.
        if (position>=0 && position<photoImgs.size()) {
            photoImgs.remove(position);
            setPhotos(photoImgs);
        }
    }


    public List<String> getPhotos() {
        return photoImgs;
    }


    public void setListener(PhotoGridListener listener) {
        this.listener = listener;
    }


    public void addPhoto(String photoPath) {
        // Once all nine cells hold photos, further adds are dropped and no add cell remains.
        if (photoImgs.size() < photoItems.length) {
            photoImgs.add(photoPath);
            setPhotos(photoImgs);
        }
    }


    public void setPhotos(List<String> photos) {
        // Passing the internal list itself, as removePhoto and addPhoto do, skips the copy,
        // because clearing it first would empty both lists.
        if (photoImgs != photos) {
            photoImgs.clear();
            if (photos != null && photos.size() > 0) {
                photoImgs.addAll(photos);
            }
        }

        // Cells before the count show photos, the cell at the count shows the add icon, and later
        // cells are hidden. With 4 photos, cells 0 to 3 show photos, cell 4 shows the add icon,
        // and 5 to 8 are hidden. Every listed photo is decoded again on each call.
        for (int i = 0; i < photoItems.length; i++) {
            if (i < photoImgs.size()) {
                String path = photoImgs.get(i);
                photoItems[i].getView().setVisibility(View.VISIBLE);
                photoItems[i].loadPhoto(path);

            } else if (i == photoImgs.size()) {
                photoItems[i].getView().setVisibility(View.VISIBLE);
                photoItems[i].showAddIcon();

            } else {
                photoItems[i].getView().setVisibility(View.INVISIBLE);

            }
        }

        line1View.setVisibility(View.VISIBLE);
        // Rows appear as they are needed: with 3 photos the add cell is the fourth, so row two
        // shows; with 6 photos, row three shows.
        line2View.setVisibility(photoImgs.size() >= 3 ? View.VISIBLE : View.GONE);
        line3View.setVisibility(photoImgs.size() >= 6 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        // The cell's hasPhoto flag, not its index, decides which callback runs. A click on a view
        // that matches no cell does nothing.
        for (int i = 0; i < photoItems.length; i++) {
            if (photoItems[i].getView() == v) {
                if (photoItems[i].isPhotoSet()) {
                    if (listener != null) listener.onPhotoClick(this, i);
                } else {
                    if (listener != null) listener.onAddClick(this);
                }
                return;
            }
        }
    }
}
