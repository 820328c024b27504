/*
 * Feeds one page of face items to a GridView, with each cell an ImageView showing the item's
 * drawable resource, created with the input bar's context.
 */
package com.talnotix.yxj.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

class FaceGridAdapter extends BaseAdapter {

    final InputBarView inputBar;
    private List<FaceItem> faces;

    
    public FaceGridAdapter(InputBarView inputBar, List<FaceItem> faces) {
        super();
        this.inputBar = inputBar;
        this.faces = faces;
    }

    @Override
    public int getCount() {
        // Equals the size of the page list, so a page built by InputBarView holds at most
        // ITEMS_PER_PAGE cells.
        return faces.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView img = new ImageView(inputBar.getContext());
        FaceItem item = faces.get(position);
        img.setImageResource(item.getResId());
        return img;
    }
}
