/*
 * Positive-button handler for the clear-chat dialog in SettingActivity. It calls clearLocalData
 * whatever button index it receives.
 */
package com.talnotix.yxj.ui.setting;

import android.content.DialogInterface;

class ClearChatConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final SettingActivity activity;
    
    ClearChatConfirmListener(SettingActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.clearLocalData();
    }
}
