/*
 * Edits the current user's nickname and birth date, and shows gender, age and verification status
 * as read-only rows. onInitView fills four rows from the stored user and copies the stored birth
 * into the birth field. showBirthDatePicker opens a bounded date picker, and its onDateSet
 * callback replaces birth and updates the age shown. saveProfile and goBack both use isChanged to
 * decide whether anything needs posting or confirming, and saveProfile puts only the changed
 * fields into a UserProfileRequest.
 */
package com.talnotix.app.ui.user;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.model.UserDetail;
import com.talnotix.yxj.model.UserProfileRequest;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class UcProfileActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener{
	private ProfileItemHolder nameRow;
	private ProfileItemHolder genderRow;
	private ProfileItemHolder ageRow;
	private ProfileItemHolder videoRow;
	/**
	 * This holds the birth date text that showBirthDatePicker parses as yyyy-MM-dd. It starts as
	 * the stored value, onDateSet replaces it, and isBirthChanged compares it with the stored
	 * value.
	 */
	private String birth;
	
	public static void start(Context context) {
		Intent intent = new Intent(context, UcProfileActivity.class);
		context.startActivity(intent);
	}

	final void showBirthDatePicker() {
		//这里是时间选择器
		Calendar cal = Calendar.getInstance();
		int yearNow = cal.get(Calendar.YEAR);
		// These defaults apply when birth is empty or cannot be parsed: year 1990, month index 0
		// (January), day 1.
		int yearSelect = 1990;
		int monthOfYear = 0;
		int dayOfMonth = 1;
		if (!TextUtils.isEmpty(birth)) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = simpleDateFormat.parse(birth);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (date != null) {
				cal.setTime(date);
				yearSelect = cal.get(Calendar.YEAR);
				monthOfYear = cal.get(Calendar.MONTH);
				dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
			}
		}
		DatePickerDialog dialog = new DatePickerDialog(this,this,yearSelect, monthOfYear, dayOfMonth);
		// Calendar months are 0-based. If the current year is Y, the picker allows dates from
		// January 1 of Y-80 through December 31 of Y-4.
		Calendar min = new GregorianCalendar(yearNow - 80, 0, 1);
		dialog.getDatePicker().setMinDate(min.getTimeInMillis());
		Calendar max = new GregorianCalendar(yearNow - 4, 11, 31);
		dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
		dialog.show();
	}

	final void saveProfile() {
		// 隐藏软键盘
		AppUtils.hideKeyboard(this, getCurrentFocus());
		if (isChanged()) {
			UserProfileRequest request = new UserProfileRequest();
			// Each field is added only when it differs from the stored user, so unchanged values
			// are left out of the request.
			if (isNameChanged())
				request.setNickname(nameRow.contentEdit.getText().toString());
			if (isBirthChanged()) {
				request.setBirth(birth);
			}
			request.post(this, new ProfileSaveCallback(this), null,
					getPageName());
		} else {
			// When nothing has changed, the screen closes without any request.
			finish();
		}

	}
	
	private boolean isNameChanged() {
		String name = nameRow.contentEdit.getText().toString();
		return !name.equals(AppManager.getInstance().getUserState().getCurrentUser().nickname);
	}
	
	private boolean isBirthChanged() {
		// An empty or null birth is never reported as a change, even when the stored value
		// differs.
		return !TextUtils.isEmpty(birth) && !birth.equals(AppManager.getInstance().getUserState().getCurrentUser().birth);
	}
	
	private boolean isChanged() {
		return isNameChanged() || isBirthChanged();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		super.onInitView(savedInstanceState);
		setTitle("我");
		findViewById(R.id.container).setOnClickListener(this);
		UserDetail currentUser = AppManager.getInstance().getUserState().getCurrentUser();
		nameRow=new ProfileItemHolder(this,this,findViewById(R.id.profile_name_view));
		genderRow=new ProfileItemHolder(this,this,findViewById(R.id.profile_gender_view));
		ageRow=new ProfileItemHolder(this,this,findViewById(R.id.profile_age_view));
		videoRow=new ProfileItemHolder(this,this,findViewById(R.id.profile_video_view));
		nameRow.titleView.setText("昵称");
		nameRow.contentEdit.clearFocus();
		nameRow.contentEdit.setText(currentUser.nickname);
		genderRow.titleView.setText("性别");
		// A null KeyListener blocks typing while the row still displays its text.
		genderRow.contentEdit.setKeyListener(null);
		genderRow.contentEdit.setTextColor(getResources().getColor(R.color.gray9));
		genderRow.contentEdit.setText(currentUser.getGenderString());
		ageRow.titleView.setText("年龄");
		ageRow.contentEdit.requestFocus();
		ageRow.contentEdit.setKeyListener(null);
		// The starting age is computed by AppUtils.getAge from the stored birth.
		ageRow.contentEdit.setText(String.valueOf(AppUtils.getAge(currentUser.birth)));
		ageRow.contentEdit.setOnClickListener(new ProfileEditListener(this));
		ageRow.topLine.setVisibility(View.GONE);
		videoRow.titleView.setText("认证");
		videoRow.contentEdit.setKeyListener(null);
		videoRow.contentEdit.setTextColor(getResources().getColor(R.color.gray9));
		if (currentUser.isVideoVerified()) {
			videoRow.contentEdit.setText("已认证");
		} else {
			videoRow.contentEdit.setText("未认证");
		}
		videoRow.topLine.setVisibility(View.GONE);
		// birth comes from the same stored user that isBirthChanged compares against, so it starts
		// out reporting no birth change.
		birth = AppManager.getInstance().getUserState().getCurrentUser().birth;
	}
	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_uc_profile);

	}
	@Override
	protected void goBack() {
		// Any unsaved nickname or birth change asks whether to save. The dialog is cancelable, and
		// dismissing it stays on this screen.
		if (isChanged()) {
			
			new AlertDialog.Builder(this)
			.setCancelable(true)
			.setTitle(R.string.tips)
			.setMessage("需要保存吗？")
			.setCancelable(true)
			.setPositiveButton(getString(R.string.save),
					new ProfileSaveClickListener(this))
					.setNegativeButton(getString(R.string.cancel),
							new ProfileCancelListener(this)).show();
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
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.save, menu);
		return true;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar cal = Calendar.getInstance();
		int yearNow = cal.get(Calendar.YEAR);
		// The age shown is only the difference in calendar years. For example, a birth year four
		// years before the current one shows 4, whatever the month.
		birth = AppUtils.formatDate(year, monthOfYear, dayOfMonth);
		ageRow.contentEdit.setText(String.valueOf(yearNow-year));
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Saving from the menu runs saveProfile, which closes the screen without posting when
		// nothing has changed.
		case R.id.menu_save:
			saveProfile();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
