/*
 * When the second registration step fails, enables Next again so the form can be resubmitted.
 */
package com.talnotix.yxj.ui.login;

import com.talnotix.yxj.net.MetaCallback;
import com.talnotix.yxj.model.Meta;

class Register2ErrorCallback implements MetaCallback {
	final Register2Activity activity;

	Register2ErrorCallback(Register2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Meta meta) {
		activity.setNextEnabled(true);
	}
}
