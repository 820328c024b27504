/*
 * Shows a three-item report dialog and posts an abuse report for the resource type and id given at
 * construction. ReportDialogClickListener maps the tapped item to an abuse type and calls
 * submitReport with this dialog's stored values.
 */
package com.talnotix.yxj.util;

import android.app.AlertDialog;
import android.content.Context;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.AbuseReportRequest;

public class ReportDialog {
	Context context;
	int resType;
	int resId;

	public ReportDialog(Context context, int resType, int resId) {
		this.context = context;
		this.resType = resType;
		this.resId = resId;
	}
	
	/* atype: 1 违规， 2 广告， 9 其它 */
	final void submitReport(final int resType, final int resId, final int atype) {
		AbuseReportRequest req = new AbuseReportRequest();
		// Errors and the waiting indicator are both turned off, so the request itself gives the
		// user no visible feedback.
		req.showErrMsg = false;
		req.showWaiting = false;
		req.setRes_type(resType);
		req.setRes_id(resId);
		req.setAtype(atype);
		req.post(context, null, null, "ReportPicker");
	}

	/**
	 * 根据传入的resType和resId上报
	 */
	public void show(android.support.v4.app.FragmentManager fm) {
		// Item order matters: ReportDialogClickListener maps positions 0, 1 and 2 to abuse types.
		CharSequence[] items = new CharSequence[] {
				context.getString(R.string.report_offence),
				context.getString(R.string.report_ads),
				context.getString(R.string.report_others) };
		AlertDialog dialog = new AlertDialog.Builder(context)
		.setCancelable(true)
		.setTitle(context.getString(R.string.report))
		.setItems(items, new ReportDialogClickListener(this))
		.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
