/*
 * Shows the verifying layout under a title taken from the launch intent.
 */
package com.talnotix.community.ui.circle;

import android.content.Intent;
import android.os.Bundle;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;

public class CircleReviewActivity extends BaseActivity {

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		
		final Intent intent = getIntent();
		// With no intent the title is empty; a missing extra gives null.
		setTitle(intent != null ? intent.getStringExtra("title") : "");
	}

	@Override
	protected void setLayout() {
		super.setContentView(R.layout.activity_circle_verifying);
	}
}
