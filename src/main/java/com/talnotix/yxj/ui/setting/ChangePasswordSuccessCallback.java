/*
 * Handles a successful password change by re-enabling save, toasting a confirmation through the
 * activity and finishing it, which returns to the previous screen.
 */
package com.talnotix.yxj.ui.setting;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.util.AppUtils;

class ChangePasswordSuccessCallback
    implements ResponseCallback
{
    final ChangePasswordActivity activity;
    
    ChangePasswordSuccessCallback(ChangePasswordActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onResult(BaseResponse resp)
    {
        activity.setSaveEnabled(true);
        AppUtils.showToast(activity.asActivity(), "密码修改成功！");
        activity.finish();
    }
}
