/*
 * Bottom bar for the guest screen whose two buttons open either the login screen or the
 * registration screen. Click handling is attached in initViews, after the base widget has built
 * the guest_bottom_bar layout.
 */
package com.talnotix.yxj.ui.login;

import android.content.Context;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.BaseWidget;

class GuestBottomBar extends BaseWidget implements View.OnClickListener {
	final GuestActivity activity;

	GuestBottomBar(GuestActivity activity, Context context) {
		super(context, R.layout.guest_bottom_bar);
		this.activity = activity;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Both buttons share this listener, and onClick tells them apart by view id.
		findView(R.id.guest_bottom_login_btn).setOnClickListener(this);
		findView(R.id.guest_bottom_register_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guest_bottom_login_btn:
			LoginActivity.start(getContext());
			break;
		case R.id.guest_bottom_register_btn:
			RegisterActivity.start(getContext());
			break;
		default:
			break;
		}
	}
}
