/*
 * List adapter for category choices. Each row reuses a CircleFilterItemView kept in the row view's
 * tag. The row whose id matches the activity's current categoryId is marked selected, and divider
 * lines are set by position.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.CircleCategory;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

class CircleCategoryAdapter extends ItemListAdapter<CircleCategory> {
    final CircleCategoryActivity activity;

    CircleCategoryAdapter(CircleCategoryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        CircleFilterItemView viewHolder;

        if (view == null) {
            viewHolder = new CircleFilterItemView(activity, activity.asActivity());
            view = viewHolder.getView();
            view.setTag(viewHolder);
        } else {
            viewHolder = (CircleFilterItemView) view.getTag();
        }

        CircleCategory category = getItem(position);
        viewHolder.bind(category);
        viewHolder.setSelected(category.id == activity.categoryId);
        // With one item both dividers show. Otherwise the first row hides its bottom line: three
        // rows give row 0 a top line only and rows 1 and 2 both lines.
        if (getCount() <= 1) {
            viewHolder.showDividers();
        } else {
            viewHolder.updateDividers(position == 0);
        }

        return view;
    }
}
