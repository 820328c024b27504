/*
 * Renders each Circle of the list as a CircleCellView, reusing the cell that a recycled row keeps
 * in its view tag.
 */
package com.talnotix.yxj.ui.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.Circle;
import com.talnotix.community.ui.circle.CircleCellView;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

class CircleListAdapter extends ItemListAdapter<Circle> {
    final UserCirclesFragment fragment;

    CircleListAdapter(UserCirclesFragment f, Context context) {
        super(context);
        fragment = f;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CircleCellView cellView;
        // A recycled row already carries its CircleCellView in its tag, so a new cell with badges
        // enabled is built only when no row is given; the bind below overwrites whatever the
        // reused cell showed before.
        if (view == null) {
            cellView = new CircleCellView(fragment.getActivity());
            view = cellView.getView();
            view.setTag(cellView);
            cellView.setBadgeEnabled(true);
        } else {
            cellView = (CircleCellView) view.getTag();
        }
        cellView.bind(getItem(position));
        return view;
    }
}
