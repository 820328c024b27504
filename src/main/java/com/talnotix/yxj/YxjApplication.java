package com.talnotix.yxj;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.talnotix.yxj.session.AccountHandler;

/**
 * The process-wide Application, reachable statically for code that has no Context at hand.
 */
public class YxjApplication extends Application {

    private static YxjApplication instance;

    private AccountHandler accountHandler;

    /**
     * Set once the launcher screen has started, i.e. the user has the app's UI open.
     */
    private boolean launched;

    public static YxjApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        accountHandler = new AccountHandler(this);
    }

    public AccountHandler getAccountHandler() {
        return accountHandler;
    }

    public void setLaunched(boolean launched) {
        this.launched = launched;
    }

    /**
     * Quiet while the device's ringer is set to silent: notifications then do not vibrate.
     */
    public boolean isQuietMode() {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }
}
