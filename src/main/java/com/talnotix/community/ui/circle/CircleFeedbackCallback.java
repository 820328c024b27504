/*
 * After feedback is submitted, re-enables the submit control and shows a cancelable confirmation
 * dialog. Its positive button goes to CircleFeedbackDialogListener, and its negative button goes
 * to CircleFeedbackExitListener, which finishes the feedback screen.
 */
package com.talnotix.community.ui.circle;

import android.app.AlertDialog;

import com.talnotix.yxj.R;
import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;

class CircleFeedbackCallback implements ResponseCallback {
    final CircleFeedbackActivity activity;

    CircleFeedbackCallback(CircleFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResponse response) {
        // This runs before the dialog, so cancelling the dialog leaves the form able to submit
        // again.
        activity.setSubmitEnabled(true);

        new AlertDialog.Builder(activity.asActivity())
                .setTitle(R.string.feedback)
                .setMessage("已经提交了亲的意见，真的要走吗？")
                .setCancelable(true)
                .setPositiveButton(R.string.ok,
                        new CircleFeedbackDialogListener(this))
                .setNegativeButton("我再考虑下",
                        new CircleFeedbackExitListener(this)).show();
    }
}
