package com.talnotix.yxj.session;

import android.content.Context;

import com.talnotix.yxj.common.BackgroundTask;

/**
 * Told by AppManager whenever a user's session starts (login or restore at launch); loads that
 * session's configuration.
 */
public class AccountHandler {

    private Context context;

    public AccountHandler(Context context) {
        this.context = context;
    }

    public void onUserSwitched() {
        new BackgroundTask(context).start2();
    }
}
