/*
 * Stores the date picked in a dialog on the registration screen as a formatted string and shows an
 * age there.
 */
package com.talnotix.yxj.ui.login;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import com.talnotix.yxj.util.AppUtils;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {
	final Register2Activity activity;

	DatePickerListener(Register2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		activity.birthDate= AppUtils.formatDate(year, monthOfYear, dayOfMonth);
		// Age uses only the year difference, so a birthday not yet reached this year still counts
		// as a full year.
		activity.ageView.setText(String.valueOf(currentYear - year));
	}
}
