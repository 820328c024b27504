/*
 * Positive-button handler for the logout dialog in SettingActivity; it calls the activity's logout
 * regardless of which.
 */
package com.talnotix.yxj.ui.setting;

import android.content.DialogInterface;

class LogoutConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final SettingActivity activity;
    
    LogoutConfirmListener(SettingActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.logout();
    }
}
