package com.talnotix.yxj.ui.login;

import android.widget.CompoundButton;

import com.talnotix.yxj.session.AppManager;

/**
 * Inverted flag: checking the box (production server) turns the test server off, and unchecking
 * turns it on.
 */
class LoginIndexCheckedListener implements
		CompoundButton.OnCheckedChangeListener {
	final LoginIndexActivity activity;

	LoginIndexCheckedListener(LoginIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		AppManager.getInstance().getSession()
				.setNetPrivate(!isChecked);
	}
}
