/*
 * Hub screen whose rows open other screens, start clearing the cache, or show confirm dialogs
 * before clearing chat or logging out. Two toggles store notification choices in the "app"
 * preferences file under notify_sound and notify_vibrate, both defaulting to true. Small listener
 * classes hold this activity and call its package-private methods: the dialog listeners call
 * clearLocalData or logout, and the toggle listeners call setSoundNotify or setVibrateNotify.
 */
package com.talnotix.yxj.ui.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.db.dao.ConversationTable;
import com.talnotix.yxj.db.dao.MessageTable;
import com.talnotix.app.ui.user.BlockingsActivity;
import com.talnotix.app.ui.user.InvitaionActivity;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.PreferenceUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Runs on the calling thread once the clear-chat dialog is confirmed. It clears conversations
	 * first, then messages, then shows a toast.
	 */
	final void clearLocalData()
	{
		ConversationTable.clear(this);
		MessageTable.clear(this);
		AppUtils.showToast(asActivity(), "清理成功！");
	}

	private void showLogoutDialog()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(true);
		dialog.setTitle(R.string.logout);
		dialog.setMessage("退出当前账号？");
		dialog.setCancelable(true);
		dialog.setPositiveButton(getString(R.string.ok), new LogoutConfirmListener(this));
		// A null negative listener makes cancel simply dismiss the dialog.
		dialog.setNegativeButton(getString(R.string.cancel), null);
		dialog.show();
	}

	
	private boolean isSoundNotifyEnabled()
	{
	    // The default of true means a fresh install reports sound enabled before the toggle is
	    // ever touched.
	    return getPreferences(this).getBoolean("notify_sound", true);
	}
	
    private boolean isVibrateNotifyEnabled()
    {
        return getPreferences(this).getBoolean("notify_vibrate", true);
    }
	
    public static void start(Context context)
    {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * Reads and writes both go through this one "app" file, so the stored values match what the
     * toggles show.
     */
    private static SharedPreferences getPreferences(Context context)
    {
        return PreferenceUtils.openPrefs(context, "app");
    }

    final void setSoundNotify(boolean enable)
    {
        PreferenceUtils.putBoolean(getPreferences(this), "notify_sound", enable);
    }
    
    final void setVibrateNotify(boolean enable)
    {
        PreferenceUtils.putBoolean(getPreferences(this), "notify_vibrate", enable);
    }
    
	private void openBlockings()
	{
	    BlockingsActivity.start(this);
	}

	private void openChangePassword()
	{
	    ChangePasswordActivity.start(this);
	}

	private void openFeedback()
	{
		FeedbackActivity.start(this);
	}

	private void openAbout()
	{
		AboutActivity.start(this);
	}

	private void clearCache()
	{
		// A new task is created on every tap because an AsyncTask instance can run only once.
		new ClearCacheTask(this).execute(new String[]{""});
	}
	
	private void openInvitation()
	{
	    InvitaionActivity.start(this);
	}

    private void showClearChatDialog()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(true);
        dialog.setTitle("聊天记录");
        dialog.setMessage("确定清空聊天记录？");
        dialog.setCancelable(true);
        dialog.setPositiveButton(getString(R.string.ok), new ClearChatConfirmListener(this));
        dialog.setNegativeButton(getString(R.string.cancel), null);
        dialog.show();
    }
    
	@Override
	protected void onInitView(Bundle savedInstanceState)
	{
		super.onInitView(savedInstanceState);
		setTitle(R.string.setting);
		findViewById(R.id.setting_black_list_container).setOnClickListener(this);
		findViewById(R.id.setting_password_container).setOnClickListener(this);
		findViewById(R.id.setting_feedback_container).setOnClickListener(this);
		findViewById(R.id.setting_about_container).setOnClickListener(this);
		findViewById(R.id.setting_clear_cache_container).setOnClickListener(this);
		findViewById(R.id.setting_clear_chat_container).setOnClickListener(this);
		findViewById(R.id.setting_logout_container).setOnClickListener(this);
		findViewById(R.id.setting_invitation_container).setOnClickListener(this);
		CompoundButton sound = (CompoundButton)findViewById(R.id.setting_notify_sound_toggle);
		// setChecked runs before the listener is attached, so loading the stored value does not
		// write it back.
		sound.setChecked(isSoundNotifyEnabled());
		sound.setOnCheckedChangeListener(new SoundToggleListener(this));
		CompoundButton vibrate = (CompoundButton)findViewById(R.id.setting_notify_vibrate_toggle);
		vibrate.setChecked(isVibrateNotifyEnabled());
		vibrate.setOnCheckedChangeListener(new VibrateToggleListener(this));
	}

	@Override
	protected void setLayout()
	{
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void onClick(View v)
	{
		// Clearing the cache starts at once, while clearing chat and logging out wait for a
		// confirm dialog.
		switch (v.getId())
		{
			case R.id.setting_feedback_container:
				openFeedback();
				break;
			case R.id.setting_about_container:
				openAbout();
				break;
			case R.id.setting_black_list_container:
				openBlockings();
				break;
			case R.id.setting_password_container:
				openChangePassword();
				break;
			case R.id.setting_invitation_container:
			    openInvitation();
			    break;
			case R.id.setting_clear_cache_container:
				clearCache();
				break;
			case R.id.setting_clear_chat_container:
			    showClearChatDialog();
			    break;
			case R.id.setting_logout_container:
				showLogoutDialog();
				break;
			default:
				break;
		}
	}

}
