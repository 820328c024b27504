/*
 * Writes every change of the sound toggle to the notify_sound preference through
 * SettingActivity.setSoundNotify.
 */
package com.talnotix.yxj.ui.setting;

import android.widget.CompoundButton;

class SoundToggleListener
    implements CompoundButton.OnCheckedChangeListener
{
    final SettingActivity activity;

    SoundToggleListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.setSoundNotify(isChecked);
    }
}
