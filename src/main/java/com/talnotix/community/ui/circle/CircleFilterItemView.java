/*
 * One row of the category filter list, made of a title, a selected marker and top and bottom
 * divider lines. Rows start unselected with both dividers shown. The adapter then binds a category
 * and sets selection and dividers each time the row is reused.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.CircleCategory;
import com.talnotix.yxj.ui.widget.BaseWidget;

class CircleFilterItemView extends BaseWidget {
    private TextView titleView;
    private View selectedView;
    private View topLine, bottomLine;
    private CircleCategory category;
    final CircleCategoryActivity activity;

    CircleFilterItemView(CircleCategoryActivity activity, Context context) {
        super(context, R.layout.circle_filter_item);
        this.activity = activity;
    }

    protected void initViews() {
        titleView = (TextView) getView().findViewById(R.id.item_title_view);
        selectedView = getView().findViewById(R.id.item_selected_view);
        topLine = getView().findViewById(R.id.item_top_line);
        bottomLine = getView().findViewById(R.id.item_bottom_line);

        showDividers();
        setSelected(false);
    }

    /**
     * A null category keeps the previous title on screen.
     */
    public void bind(CircleCategory category) {
        this.category = category;
        if (category != null) {
            titleView.setText(category.name);
        }
    }

    public void setSelected(boolean selected) {
        selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void showDividers() {
        topLine.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.VISIBLE);
    }

    /**
     * The top line always shows, and only the first row drops its bottom line: first=true gives a
     * top line only.
     */
    public void updateDividers(boolean first) {
        topLine.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(first ? View.GONE : View.VISIBLE);
    }
}
