/*
 * Lets the current user copy their stored referral code and enter another code. onInitView shows
 * the stored referral and hides the entry area when the user already has a non-zero referrer_id.
 * onClick either copies the shown code to the clipboard or validates the entered code. Only a code
 * that is non-empty and differs from the user's own code reaches submitCode, which posts it in a
 * UserProfileRequest.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.model.UserProfile;
import com.talnotix.yxj.model.UserProfileRequest;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.util.AppUtils;

public class InvitaionActivity extends BaseActivity implements View.OnClickListener{
	private EditText codeEdit;
	private TextView codeText;
	LinearLayout showLayout;
	public static void start(Context context) {
		Intent intent = new Intent(context, InvitaionActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Sends the trimmed entry as the referral field, with no error handler passed, and the result
	 * goes to InvitationSubmitHandler.
	 */
	private void submitCode() {
		AppUtils.hideKeyboard(this, getCurrentFocus());
		UserProfileRequest request = new UserProfileRequest();
		request.setReferral(codeEdit.getText().toString().trim());
		request.post(this, new InvitationSubmitHandler(this), null, getPageName());
		
	}
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		setTitle("邀请码");
		codeEdit=(EditText) findViewById(R.id.invitaion_code_edit);
		codeText=(TextView) findViewById(R.id.invitaion_set_code_txt);
		findViewById(R.id.invitaion_code_lin).setOnClickListener(this);
		findViewById(R.id.invitaion_submint_but).setOnClickListener(this);
		UserProfile currentUser = AppManager.getInstance().getUserState().getCurrentUser();
		// When the stored referral is empty, codeText keeps the text set in the layout.
		if(AppUtils.isNotEmpty(currentUser.referral)){
			codeText.setText(currentUser.referral);
		}
		showLayout=(LinearLayout) findViewById(R.id.invitaion_show_lin);
		// A referrer_id of 0 is the only case in which the input area stays visible.
		if(currentUser.referrer_id != 0){
			showLayout.setVisibility(View.GONE);
		} else{
			showLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_invitaion);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invitaion_code_lin:
			// Nothing is copied and no toast is shown when the displayed code is empty.
			if(AppUtils.isNotEmpty(codeText.getText().toString().trim())){
				AppUtils.copyToClipboard(asActivity(), codeText.getText().toString().trim());
				AppUtils.showToast(asActivity(), "邀请码已经复制到剪切板");
			}
			break;
		case R.id.invitaion_submint_but:
			if(AppUtils.isNotEmpty(codeEdit.getText().toString().trim())){
				// Both sides are trimmed before comparing, so entering " AB12 " while "AB12" is
				// shown still counts as the user's own code and is refused with a toast instead of
				// being posted.
				if(codeText.getText().toString().trim().equals(codeEdit.getText().toString().trim())){
					AppUtils.showToast(asActivity(), "不能邀请自己，快把邀请码送给朋友吧！");
				}else{
					submitCode();
				}
			} else{
				AppUtils.showToast(asActivity(), "请填写邀请码");
			}
			
			break;
		default:
			break;
		}
	}
}
