/*
 * Rows for the circle picker. Each row shows a radio button that is checked when the circle's id
 * equals the id of the activity's selected circle.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

/**
 * 用户选择圈子列表适配器（显示单选按钮）
 */
class CirclePickAdapter extends ItemListAdapter<Circle> {
	final CirclePlayingPickActivity activity;
	
	CirclePickAdapter(CirclePlayingPickActivity activity, Context context) {
		super(context);
		
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CirclePickCellView cell;
		
		if (convertView == null) {
			// Each cell keeps a reference to the picker activity and is inflated with its Activity
			// context.
			cell = new CirclePickCellView(activity, activity.asActivity());
			convertView = cell.getView();
			convertView.setTag(cell);
		} else {
			cell = (CirclePickCellView)convertView.getTag();
		}
		
		Circle item = getItem(position);
		cell.bindCircle(item);
		// With no selection every row is unchecked. The state is set again on every bind, so a
		// recycled row cannot carry over a check from the circle it showed before.
		cell.setCheckedState(activity.selected != null ? activity.selected.id == item.id : false);
		
		return convertView;
	}
	
}
