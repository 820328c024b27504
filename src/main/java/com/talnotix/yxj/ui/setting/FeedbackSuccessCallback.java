/*
 * After a successful post it sets RESULT_OK before finish so the caller receives it, then
 * re-enables save, shows a thank-you toast and closes the activity.
 */
package com.talnotix.yxj.ui.setting;

import android.app.Activity;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.util.AppUtils;

class FeedbackSuccessCallback
    implements ResponseCallback
{
    final FeedbackActivity activity;
    
    FeedbackSuccessCallback(FeedbackActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onResult(BaseResponse resp)
    {
        activity.setResult(Activity.RESULT_OK);
        activity.setSaveEnabled(true);
        AppUtils.showToast(activity.asActivity(), "您的问题/建议已成功提交，我们将在2个工作日内为您处理，并给予反馈。");
        activity.finish();
    }
}
