/*
 * Builds a white, clickable settings row from the uc_setting_item layout. bindSetting keeps a
 * MenuItem and shows its icon and text. A click then opens that item's url in WebActivity, titled
 * with the item's text. The top and bottom divider lines are toggled separately.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.WebActivity;
import com.talnotix.yxj.model.MenuItem;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NetworkImageViewExt;

public class SettingItemView extends BaseWidget implements View.OnClickListener {

	private MenuItem setting;
	private View topLine, bottomLine;
	private TextView textView;
	private NetworkImageViewExt iconView;

	public SettingItemView(Context context) {
		super(context, R.layout.uc_setting_item);
		// View lookups need the layout that the super constructor was given, so setupViews runs
		// after it.
		setupViews();
	}

	private void setupViews() {
		getView().setOnClickListener(this);
		getView().setBackgroundColor(Color.WHITE);
		iconView = (NetworkImageViewExt) getView().findViewById(R.id.item_icon_view);
		textView = (TextView) getView().findViewById(R.id.item_text_view);
		topLine = getView().findViewById(R.id.item_top_line);
		bottomLine = getView().findViewById(R.id.item_bottom_line);
	}

	public void bindSetting(MenuItem item) {
		setting = item;
		// A null item is still stored, which makes later clicks do nothing, but the previous icon
		// and text stay on screen.
		if(item != null){
			setIcon(item.icon);
			setText(item.text);
		}
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	public void setIcon(String url) {
		// A null or empty url hides the icon with GONE, so it takes no space; otherwise the url is
		// loaded into the icon.
		final boolean visible = !TextUtils.isEmpty(url);
		iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
		if(visible){
			iconView.setImageUrl(url);
		}
	}

	public void setTopLineVisible(boolean visible) {
		// The divider lines use INVISIBLE rather than GONE, so the row keeps the same height
		// whether they show or not.
		topLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setBottomLineVisible(boolean visible) {
		bottomLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		if(setting != null){
			WebActivity.startWithForward(getContext(), setting.url, setting.text, true);
		}
	}
}
