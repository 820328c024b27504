/*
 * First registration step. It collects an email and a password, checks them locally, sends a
 * CheckUserRequest for the email and, on success, passes both values to the second step. Next is
 * usable only while the agreement box is checked and no request is pending: submit disables it,
 * and either callback enables it again. Submission can come from the menu item or from the
 * keyboard action in the password field.
 */
package com.talnotix.yxj.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.WebActivity;
import com.talnotix.yxj.model.CheckUserRequest;
import com.talnotix.yxj.util.AppUtils;

public class RegisterActivity extends LoginBaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener,
		TextView.OnEditorActionListener {

	private EditText emailView;
	private EditText passwordView;
	/**
	 * Null until the options menu is created, and setNextEnabled does nothing while it is null.
	 */
	private MenuItem nextMenuItem;
	/**
	 * Starts true, so Next is enabled before the checkbox is ever touched.
	 */
	private boolean agreementChecked = true;

	/**
	 * 启动RegisterActivity.
	 * 
	 * @param context
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, RegisterActivity.class));
	}

	/**
	 * submit calls this with false, both request callbacks call it with true, and the checkbox
	 * listener passes its new state.
	 */
	final void setNextEnabled(boolean nextEnabled) {
		if (nextMenuItem != null) {
			// enabling also requires the agreement checkbox to be checked
			nextMenuItem.setEnabled(nextEnabled ? this.agreementChecked : nextEnabled);
		}
	}

	/**
	 * Checks run in this order: empty email, empty password, then password rules. The first
	 * failure shows its toast and returns, so Next stays enabled.
	 */
	private void submit() {
		AppUtils.hideKeyboard(this, this.getCurrentFocus());
		String email = emailView.getText().toString();
		String password = passwordView.getText().toString();
		if(TextUtils.isEmpty(email))
		{
			AppUtils.showToast(this, getResources().getString(R.string.err_email_empty));
			return;
		}
		if(TextUtils.isEmpty(password))
		{
			AppUtils.showToast(this, getResources().getString(R.string.err_password_empty));
			return;
		}
		if(!AppUtils.isValidPassword(password))
		{
			AppUtils.showToast(this, getResources().getString(R.string.err_password_bad));
			return;
		}
		// Disabled before sending so another tap cannot start a duplicate request until a callback
		// enables it again.
		setNextEnabled(false);
		CheckUserRequest request=new CheckUserRequest();
		request.setEmail(email);
		// The password is not part of this request; it travels in the success callback only to
		// reach the second step.
		request.get(this, new RegisterSuccessCallback(this, email, password), new RegisterErrorCallback(this), getPageName());
	}
	private void openUserProtocol(){
		Intent intent=new Intent(this, WebActivity.class);
		intent.putExtra("title", getResources().getString(R.string.user_protocol));
		intent.putExtra("url", "http://www.app.example/tos.html");
		startActivity(intent);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		getActionBar().setTitle(getResources().getString(R.string.register));
		emailView = (EditText) findViewById(R.id.register_email_view);
		passwordView = (EditText) findViewById(R.id.register_password_view);
		passwordView.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		// Only the password field gets the editor listener, so the keyboard can submit only from
		// that field.
		passwordView.setOnEditorActionListener(this);
		findViewById(R.id.register_email_clear_btn).setOnClickListener(this);
		
		CheckBox checkBox=(CheckBox)findViewById(R.id.register_checkbox);
		checkBox.setOnCheckedChangeListener(this);
		TextView textView = (TextView) findViewById(R.id.register_protocol);
		textView.setTextColor(AppUtils.getColorStateList(this,R.color.gray3 , R.color.gray9));
		textView.setOnClickListener(this);
	}
	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_register);
	}
	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		this.agreementChecked = isChecked;
		// Passing isChecked both records the flag and switches Next on or off immediately.
		setNextEnabled(isChecked);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_email_clear_btn:
			emailView.setText("");
			break;
		case R.id.register_protocol:
			openUserProtocol();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.next, menu);
		nextMenuItem = menu.findItem(R.id.menu_next);
		return true;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean ret = false;
		// Fires on the IME Go action or an Enter key event, and only while the agreement box is
		// checked, matching the state of the Next item.
		if (v == passwordView && agreementChecked && (actionId == EditorInfo.IME_ACTION_GO|| (event != null&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			submit();
			ret = true;
		}
		return ret;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (v == emailView) {
				emailView.setSelection(emailView.getText().length());
			} else if (v == passwordView) {
				passwordView.setSelection(passwordView.getText().length());
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_next:
			submit();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
