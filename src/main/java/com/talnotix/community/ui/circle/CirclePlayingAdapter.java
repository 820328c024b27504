/*
 * Adapts circles to CircleCellView rows for CirclePlayingActivity, reusing each cell through the
 * row's view tag.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

class CirclePlayingAdapter extends ItemListAdapter<Circle> {

	final CirclePlayingActivity activity;
	
	CirclePlayingAdapter(CirclePlayingActivity activity, Context context) {
		super(context);
		
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleCellView cell;
		
		if (convertView == null) {
			cell = new CircleCellView(activity.asActivity());
			convertView = cell.getView();
			convertView.setTag(cell);
			// Badges are switched on only when a cell is created. Recycled cells keep that
			// setting, so every row in this list has badges enabled.
			cell.setBadgeEnabled(true);
		} else {
			cell = (CircleCellView)convertView.getTag();
		}
		
		cell.bind(getItem(position));
		
		return convertView;
	}

}
