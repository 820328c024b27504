package com.talnotix.yxj.util;

import android.content.DialogInterface;

class ReportDialogClickListener implements DialogInterface.OnClickListener {

	final ReportDialog reportDialog;
	
	ReportDialogClickListener(ReportDialog dlg){
		this.reportDialog=dlg;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Ignores any index outside the three items. The toast appears right after posting,
		// without waiting for the server's reply.
		if (which < 0 || which > 2)
			return;
		// 1 违规， 2 广告， 9 其它
		int atype = 9;
		if (which == 0)
			atype = 1;
		else if (which == 1)
			atype = 2;
		else if (which == 2)
			atype = 9;

		reportDialog.submitReport(reportDialog.resType, reportDialog.resId, atype);
		AppUtils.showToast(reportDialog.context, "举报成功");
	}
}
