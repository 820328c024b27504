/*
 * Ties the message service to the session: a user switch starts a BackgroundTask and the service,
 * and logout stops the service.
 */
package com.talnotix.yxj.session;

import android.content.Context;
import android.content.Intent;

import com.talnotix.yxj.common.BackgroundTask;
import com.talnotix.yxj.ui.msg.MsgService;

/**
 * Told by AppManager whenever a user's session starts (login or restore at launch); loads that
 * session's configuration and starts the message service, which stops on logout.
 */
public class AccountHandler {

    private Context context;

    public AccountHandler(Context context) {
        this.context = context;
    }

    public void onUserSwitched() {
        // startService on a service that is already running does not create a second one; it
        // delivers another start command.
        new BackgroundTask(context).start();
        context.startService(new Intent(context, MsgService.class));
    }

    public void onLogout() {
        context.stopService(new Intent(context, MsgService.class));
    }
}
