/*
 * Adapts recommended circles to CircleCellView rows for CircleRecommendFragment, with one cell per
 * row view.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

class CircleRecommendAdapter extends ItemListAdapter<Circle> {
	final CircleRecommendFragment fragment;
	
	CircleRecommendAdapter(CircleRecommendFragment fragment, Context context) {
		super(context);
		
		this.fragment = fragment;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleCellView cell;
		
		// The cell is built once per row view and stored as its tag; later calls recover it from
		// the tag and only rebind it.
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
