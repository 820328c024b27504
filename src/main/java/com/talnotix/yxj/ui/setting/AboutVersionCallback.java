/*
 * Handles the version-check response for AboutActivity by setting both the tip text and the
 * activity's updateInfo field. The update row's click behavior therefore follows the most recent
 * response.
 */
package com.talnotix.yxj.ui.setting;

import com.talnotix.yxj.net.ResponseCallback;
import com.talnotix.yxj.model.BaseResponse;
import com.talnotix.yxj.model.VersionResponse;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.util.AppUtils;

class AboutVersionCallback
    implements ResponseCallback
{
    final AboutActivity activity;
    
    AboutVersionCallback(AboutActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onResult(BaseResponse resp)
    {
        // The cast relies on this callback being paired with a VersionRequest.
        VersionResponse versionResponse = (VersionResponse)resp;
        if (versionResponse.data.version != null && versionResponse.data.version.android != null)
        {
            String current = AppManager.getInstance().getSession().getVersionName();
            // Only a positive comparison result stores the release. With an equal or lower result,
            // such as remote "1.2.0" against installed "1.2.0", updateInfo is cleared and the row
            // stays inert.
            if (AppUtils.compareVersion(versionResponse.data.version.android.version, current) > 0)
            {
                activity.updateTipView.setText((new StringBuilder("发现新版")).append(versionResponse.data.version.android.version).toString());
                activity.updateInfo = versionResponse.data.version.android;
            }
            else
            {
                activity.updateTipView.setText("已经是最新版");
                activity.updateInfo = null;
            }
        }
        else
        {
            activity.updateTipView.setText("已经是最新版");
            activity.updateInfo = null;
        }
    }
}
