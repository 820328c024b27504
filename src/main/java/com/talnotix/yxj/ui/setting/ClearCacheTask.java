package com.talnotix.yxj.ui.setting;

import android.os.AsyncTask;

import com.talnotix.yxj.common.DiskCacheManager;
import com.talnotix.yxj.util.AppUtils;

/**
 * Clears the disk cache off the UI thread; loading shows from onPreExecute until onPostExecute.
 */
class ClearCacheTask extends AsyncTask
{
    final SettingActivity activity;
    
    ClearCacheTask(SettingActivity activity)
    {
        this.activity = activity;
    }
    
    protected Void doClearCache(String... params)
    {
        DiskCacheManager.getInstance().getDiskCache().clear();
        return null;
    }

    protected void onCacheCleared(Void aVoid)
    {
        activity.hideLoading();
        AppUtils.showToast(activity.asActivity(), "清理成功！");
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // SettingActivity passes a String[], which varargs hands through as the array itself, so
        // this cast holds.
        return doClearCache((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // result is always null, since doClearCache returns null.
        onCacheCleared((Void)result);
    }

    @Override
    protected void onPreExecute()
    {
        activity.showLoading();
    }
}
