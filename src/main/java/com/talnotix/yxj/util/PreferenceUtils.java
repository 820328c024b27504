package com.talnotix.yxj.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnotix.yxj.session.AppManager;

public class PreferenceUtils {
    public static SharedPreferences openPrefs(Context c, String name) {
        return openPrefs(c, name, Context.MODE_PRIVATE);
    }
 
    /**
     * The "user" name becomes a per-user file. The user state's id is used, or the session's stored
     * user id while it is 0, with "_D" added when the test server (net-private) is in use. Example:
     * user 42 on the test server gives "42_D". Other names are used as given.
     */
    public static SharedPreferences openPrefs(Context c, String name, int mode) {
    	//用户偏好: 按用户id区分
    	//非用户偏好: 全局
        if (name.equals("user")) {
        	int userId = AppManager.getInstance().getUserState().getUserId();
        	if(userId==0){
        		userId = AppManager.getInstance().getSession().getUserId();
        	}
            name = userId + (AppManager.getInstance().getSession().isNetPrivate() ? "_D" : "");
        }
        return c.getSharedPreferences(name, mode);
    }
    public static void putInt(SharedPreferences sp, String key, int value) {
        // apply writes asynchronously and returns at once.
        sp.edit().putInt(key, value).apply();
    }

    public static void putLong(SharedPreferences sp, String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static void putString(SharedPreferences sp, String key, String value) {
        sp.edit().putString(key, value).apply();
    }
    public static void putBoolean(SharedPreferences sp, String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
