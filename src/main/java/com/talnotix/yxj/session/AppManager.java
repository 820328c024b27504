package com.talnotix.yxj.session;

import com.talnotix.yxj.YxjApplication;
import com.talnotix.yxj.model.ProfileWrapper;
import com.talnotix.yxj.model.UserProfile;
import com.talnotix.yxj.db.DBProvider;

/**
 * Lazily created singleton that owns the device info, session and user state for the whole
 * process.
 */
public class AppManager {

    private static AppManager instance = null;

    private DeviceInfo device;

    private AppSession session;

    private UserState userState;

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public synchronized static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }

        return instance;
    }

    private AppManager() {
        device = new DeviceInfo();
        session = new AppSession();
        userState = new UserState();

        // Produces "yxj/Android <version>: c=<channel>, udid=<id>, sv=<os>, cb=<brand> <model>".
        // This is the prefix of AppSession.getUserAgent().
        String extraInfo = "yxj/Android " + session.getVersionName();
        extraInfo += ": c=" + session.getChannel();
        extraInfo += ", udid=" + device.getDeviceId();
        extraInfo += ", sv=" + device.getOsVersion();
        extraInfo += ", cb=" + device.getBrand() + " " + device.getModel();
        session.setExtraInfo(extraInfo);
    }

    public DeviceInfo getDevice() {
        return device;
    }

    public AppSession getSession() {
        return session;
    }


    /**
     * Order: the user id is persisted and user state set before the database opens and the
     * account handler is told.
     */
    public void onUserSwitched(UserProfile newUser) {
        session.setUserId(newUser.id);

        userState.setUserId(newUser.id);
        userState.setCurrentUser(newUser);
        userState.setEnabled(true);

        // There is one database per user and mode: user 42 gives "42.db", or "42_D.db" when
        // net-private is on.
        String dbName = newUser.id + (session.isNetPrivate() ? "_D" : "") + ".db";
        DBProvider.openDatabase(YxjApplication.getInstance(), dbName);

        YxjApplication.getInstance().getAccountHandler().onUserSwitched();
    }

    public void logout() {
        session.setUserId(0);
        session.setToken("");

        userState.reset();

        YxjApplication.getInstance().getAccountHandler().onLogout();
        DBProvider.closeDatabase();
    }


    /**
     * The token is stored before onUserSwitched so the code it triggers sees the new token.
     */
    public void onLoginResponse(ProfileWrapper response) {
        session.setToken(response.user.token);
        onUserSwitched(response.user);
    }

    public UserState getUserState() {
        return userState;
    }
}
