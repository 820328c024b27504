/*
 * Adapts a list of Circle items to rows for CircleListFragment. Each row holds one CircleCellView,
 * which is rebound to the item at the requested position every time the row is shown.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

class CircleListAdapter extends ItemListAdapter<Circle> {
	final CircleListFragment fragment;
	
	CircleListAdapter(CircleListFragment fragment, Context context) {
		super(context);
		
		this.fragment = fragment;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleCellView cell;
		
		// A new row builds its cell from the fragment's activity and keeps it as the view tag, so
		// a recycled row recovers the same cell from the tag instead of building another.
		if (convertView == null) {
			cell = new CircleCellView(fragment.getActivity());
			convertView = cell.getView();
			convertView.setTag(cell);
		} else {
			cell = (CircleCellView)convertView.getTag();
		}
		
		cell.bind(getItem(position));
		
		return convertView;
	}
	
}
