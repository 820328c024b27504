/*
 * A single row of the circle picker, inflated from circle_pick_cell. initViews looks up the icon,
 * name and radio button. bindCircle fills the icon and name, and setCheckedState sets the radio
 * button. The adapter decides which row is checked; the cell only applies the value it is given.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NetworkImageViewExt;

class CirclePickCellView extends BaseWidget {
	final CirclePlayingPickActivity activity;
	
	private NetworkImageViewExt iconView;
	private TextView nameView;
	private RadioButton checkBox;

	CirclePickCellView(CirclePlayingPickActivity activity, Context context) {
		super(context, R.layout.circle_pick_cell);
		this.activity = activity;
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		iconView = (NetworkImageViewExt)findView(R.id.circle_icon_view);
		nameView = (TextView)findView(R.id.circle_name_view);
		checkBox = (RadioButton)findView(R.id.circle_radio_btn);
	}
	
	public void bindCircle(Circle circle) {
		// A null circle blanks both the icon URL and the name, so a recycled row shows nothing
		// left over from its previous circle.
		if (circle != null) {
			iconView.setImageUrl(circle.icon);
			nameView.setText(circle.name);
		} else {
			iconView.setImageUrl("");
			nameView.setText("");
		}
	}
	
	public void setCheckedState(boolean isChecked) {
		checkBox.setChecked(isChecked);
	}
	
}
