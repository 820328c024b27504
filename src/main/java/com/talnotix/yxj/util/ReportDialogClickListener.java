/*
 * Turns a tap on the report dialog's list into an abuse type and submits the report.
 */
package com.talnotix.yxj.util;

import android.content.DialogInterface;

import com.talnotix.yxj.model.ApiConstants;

class ReportDialogClickListener implements DialogInterface.OnClickListener {

	final ReportDialog reportDialog;
	
	ReportDialogClickListener(ReportDialog dlg){
		this.reportDialog=dlg;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Positions outside 0 to 2 are ignored.
		if (which < 0 || which > 2)
			return;
		// 1 违规， 2 广告， 9 其它
		int atype = ApiConstants.ABUSES_TYPE_OTHERS;
		if (which == 0)
			atype = ApiConstants.ABUSES_TYPE_OFFENCE;
		else if (which == 1)
			atype = ApiConstants.ABUSES_TYPE_ADS;
		else if (which == 2)
			atype = ApiConstants.ABUSES_TYPE_OTHERS;

		reportDialog.submitReport(reportDialog.resType, reportDialog.resId, atype);
		// The toast appears as soon as submitReport returns, with no check on the request's
		// outcome.
		AppUtils.showToast(reportDialog.context, "举报成功");
	}
}
