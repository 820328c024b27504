/*
 * Holds the title, editable content and top divider line of one profile row for UcProfileActivity.
 * They are looked up once from the given row view and exposed as public fields.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.BaseWidget;

class ProfileItemHolder extends BaseWidget {
	final UcProfileActivity activity;

	public TextView titleView;
	public EditText contentEdit;
	public View topLine;

	ProfileItemHolder(UcProfileActivity pActivity, Context context, View view) {
		super(context, view);
		activity = pActivity;
		
		titleView = (TextView) view.findViewById(R.id.item_title_view);
		contentEdit = (EditText) view.findViewById(R.id.item_content_edit);
		topLine = view.findViewById(R.id.item_top_line);
	}
}
