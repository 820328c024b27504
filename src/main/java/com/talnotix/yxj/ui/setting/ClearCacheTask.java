/*
 * Clears the shared disk cache off the main thread. onPreExecute shows loading and onPostExecute
 * hides it and toasts, both on the UI thread. The task holds its SettingActivity for the whole
 * run.
 */
package com.talnotix.yxj.ui.setting;

import android.os.AsyncTask;

import com.talnotix.yxj.common.DiskCacheManager;
import com.talnotix.yxj.util.AppUtils;

class ClearCacheTask extends AsyncTask<String, Void, Void>
{
    final SettingActivity activity;
    
    ClearCacheTask(SettingActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    protected Void doInBackground(String... params)
    {
        // Runs on the background thread; the UI is touched only in the pre and post hooks.
        DiskCacheManager.getInstance().getDiskCache().clear();
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        activity.hideLoading();
        AppUtils.showToast(activity.asActivity(), "清理成功！");
    }

    @Override
    protected void onPreExecute()
    {
        activity.showLoading();
    }
}
