/*
 * Writes every change of the vibrate toggle to the notify_vibrate preference through
 * SettingActivity.setVibrateNotify.
 */
package com.talnotix.yxj.ui.setting;

import android.widget.CompoundButton;

class VibrateToggleListener
    implements CompoundButton.OnCheckedChangeListener
{
    final SettingActivity activity;

    VibrateToggleListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.setVibrateNotify(isChecked);
    }
}
