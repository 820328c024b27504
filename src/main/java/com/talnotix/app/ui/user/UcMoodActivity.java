/*
 * Edits the current user's mood text with a 40-character limit. onInitView loads the stored mood
 * into the editor, and afterTextChanged keeps a counter of remaining characters up to date through
 * updateCountView. The save menu item runs saveMood, which posts the text only while it is within
 * the limit. goBack compares the editor with the stored mood and asks whether to save before
 * leaving when they differ.
 */
package com.talnotix.app.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.model.UserProfileRequest;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.util.AppUtils;

public class UcMoodActivity extends BaseActivity implements TextWatcher, View.OnClickListener{
	private EditText moodEdit;
	private TextView countView;

	public static void start(Context context) {
		Intent intent = new Intent(context, UcMoodActivity.class);
		context.startActivity(intent);
	}

	private void updateCountView() {
		// The counter shows 40 minus the current length. For example, 35 characters shows 5 in
		// gray, and 45 characters gives -5, which is shown as 5 in red.
		int count = 40 - moodEdit.getText().length();
		if (count >= 0) {
			countView.setTextColor(getResources().getColor(R.color.gray9));
			countView.setText(String.valueOf(count));
		} else {
			countView.setTextColor(Color.RED);
			count = -count;
			countView.setText(String.valueOf(count));
		}
	}

	final void saveMood() {
		// 隐藏软键盘
		AppUtils.hideKeyboard(this, getCurrentFocus());
		// This is the same formula as in updateCountView, so saveMood never posts text longer than
		// 40 characters, and it sends the text untrimmed.
		int count = 40 - moodEdit.getText().length();
		if (count >= 0) {
			UserProfileRequest request = new UserProfileRequest();
			request.setMood(moodEdit.getText().toString());
			request.post(this, new MoodSaveCallback(this), null, getPageName());
		} else {
			AppUtils.showToast(this, "心情不能超过40个字");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateCountView();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		setTitle("编辑");
		// Tapping the background container only hides the keyboard, through onClick.
		findViewById(R.id.container).setOnClickListener(this);
		moodEdit=(EditText) findViewById(R.id.mood_edit);
		moodEdit.addTextChangedListener(this);
		countView=(TextView) findViewById(R.id.mood_count_view);
		String currentMood = AppManager.getInstance().getUserState().getCurrentUser().mood;
		// An empty or null stored mood leaves the editor empty.
		if(!TextUtils.isEmpty(currentMood)){
			moodEdit.setText(currentMood);
		}
		// The counter is refreshed here as well, because setText is skipped when the stored mood
		// is empty and then no text-change callback runs.
		updateCountView();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_uc_mood);
	}
	@Override
	protected void goBack() {
		String currentMood = AppManager.getInstance().getUserState().getCurrentUser().mood;
		// Any difference from the stored mood (none counts as empty) asks whether to save before
		// leaving.
		if (!moodEdit.getText().toString().equals(currentMood == null ? "" : currentMood)) {
			// The dialog is cancelable, so dismissing it leaves the user on this screen without
			// saving.
			new AlertDialog.Builder(this)
			.setCancelable(true)
			.setTitle(R.string.tips)
			.setMessage("需要保存吗？")
			.setCancelable(true)
			.setPositiveButton(getString(R.string.save),
					new MoodSaveClickListener(this))
					.setNegativeButton(getString(R.string.cancel),
							new MoodCancelListener(this)).show();
		} else {
			super.goBack();
		}
	}

	@Override
	public void onClick(View v) {
		// 隐藏软键盘
		AppUtils.hideKeyboard(this, getCurrentFocus());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The save menu item goes through the length check in saveMood.
		case R.id.menu_save:
			// Saving from the menu goes through the length check in saveMood rather than posting
			// directly.
			saveMood();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
