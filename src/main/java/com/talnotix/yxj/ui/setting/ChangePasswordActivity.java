/*
 * Lets the user change their password. The save menu item and Go/Enter on the new-password field
 * both lead to submit, which hides the keyboard, validates locally, disables save and posts a
 * ChangePasswordRequest. Both request callbacks re-enable save through setSaveEnabled, and the
 * success callback also toasts and finishes the activity. saveMenuItem exists only after
 * onCreateOptionsMenu, so setSaveEnabled ignores calls made before then.
 */
package com.talnotix.yxj.ui.setting;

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
import android.widget.EditText;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.model.ChangePasswordRequest;
import com.talnotix.yxj.util.AppUtils;

public class ChangePasswordActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener
{
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
    /**
     * Null until onCreateOptionsMenu runs.
     */
    private MenuItem saveMenuItem;
    
    public static void start(Context context)
    {
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
    }

    /**
     * Package-private so ChangePasswordSuccessCallback and ChangePasswordErrorCallback can
     * re-enable save after the request they observe.
     */
    final void setSaveEnabled(boolean enabled)
    {
        if (saveMenuItem != null)
        {
            saveMenuItem.setEnabled(enabled);
        }
    }
    
    private void submit()
    {
        // The keyboard is hidden before validation, so it goes away even when a toast reports bad
        // input.
        AppUtils.hideKeyboard(this, getCurrentFocus());
        if (validateInput())
        {
            // Save stays disabled until one of the two callbacks re-enables it.
            setSaveEnabled(false);
            ChangePasswordRequest request = new ChangePasswordRequest();
            request.setOld_password(oldPasswordEdit.getText().toString());
            request.setNew_password(newPasswordEdit.getText().toString());
            request.post(this, new ChangePasswordSuccessCallback(this), new ChangePasswordErrorCallback(this), getPageName());
        }
    }

    /**
     * Checks run in this order and show one toast for the first failure: empty old password, empty
     * new password, identical passwords, then AppUtils.isValidPassword on both. For example, old
     * "abc" and new "abc" stops at the identical check, before either format is tested.
     */
    private boolean validateInput()
    {
        boolean valid = false;
        final String oldPassword = oldPasswordEdit.getText().toString();
        final String newPassword = newPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword))
        {
            AppUtils.showToast(this, "旧密码不能为空");
        }
        else if (TextUtils.isEmpty(newPassword))
        {
            AppUtils.showToast(this, "新密码不能为空");
        }
        else if (oldPassword.equals(newPassword))
        {
            AppUtils.showToast(this, "新旧密码不能一样");
        }
        else if (!AppUtils.isValidPassword(oldPassword) || !AppUtils.isValidPassword(newPassword))
        {
            AppUtils.showToast(this, R.string.err_password_bad);
        }
        else
        {
            valid = true;
        }
        return valid;

    }
   
	@Override
	protected void onInitView(Bundle savedInstanceState)
	{
		super.onInitView(savedInstanceState);
		setTitle("修改密码");
		oldPasswordEdit = (EditText) findViewById(R.id.change_psw_old_edit);
		newPasswordEdit = (EditText) findViewById(R.id.change_psw_new_edit);
		// Tapping the background container hides the keyboard, through onClick.
		findViewById(R.id.container).setOnClickListener(this);
		// The visible-password variation combined with the text class shows the typed characters
		// instead of masking them.
		oldPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
		newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
		oldPasswordEdit.setOnFocusChangeListener(this);
		newPasswordEdit.setOnFocusChangeListener(this);
		// Only the new-password field gets the editor listener, so Go/Enter on the old field never
		// submits.
		newPasswordEdit.setOnEditorActionListener(this);
	}
	
    @Override
    protected void setLayout()
    {
    	setContentView(R.layout.activity_change_password);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.container:
                AppUtils.hideKeyboard(this, getCurrentFocus());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.save, menu);
        saveMenuItem = menu.findItem(R.id.menu_save);
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean consumed = false;
        // consumed stays false for any other view or action, so the default editor handling still
        // runs.
        if (v == newPasswordEdit)
        {
            // event is null for plain IME actions, so it is null-checked before reading the key
            // code; Enter from a key also submits, on its key-down only, not again on key-up.
            if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    submit();
                }
                consumed = true;
            }
        }
        return consumed;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // On gaining focus the caret moves to the end of the text: "abc" places it at index 3.
        if (hasFocus)
        {
            if (v == oldPasswordEdit)
            {
                oldPasswordEdit.setSelection(oldPasswordEdit.getText().length());
            }
            else if (v == newPasswordEdit)
            {
                newPasswordEdit.setSelection(newPasswordEdit.getText().length());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean consumed = false;
        switch (item.getItemId())
        {
            case R.id.menu_save:
                submit();
                consumed = true;
                break;
            default:
                // Any other item, such as navigation, falls through to BaseActivity's handling.
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }
}
