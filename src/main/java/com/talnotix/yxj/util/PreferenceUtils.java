package com.talnotix.yxj.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnotix.yxj.session.AppManager;

public class PreferenceUtils {
    public static SharedPreferences openPrefs(Context c, String name) {
        return openPrefs(c, name, Context.MODE_PRIVATE);
    }
 
    /**
     * The "user" name becomes a per-circle file. The circle id is used, or the user id when the
     * circle id is 0, with "_D" added for demo sessions. Example: circle 0, user 42, demo gives
     * "42_D". Other names are used as given.
     */
    public static SharedPreferences openPrefs(Context c, String name, int mode) {
    	//用户偏好: 按圈子id(无圈子时用用户id)区分
    	//非用户偏好: 全局
        if (name.equals("user")) {
        	int circleId = AppManager.getInstance().getUserState().getUserId();
        	if(circleId==0){
        		circleId = AppManager.getInstance().getSession().getUserId();
        	}
            name = circleId + (AppManager.getInstance().getSession().isNetPrivate() ? "_D" : "");
        }
        return c.getSharedPreferences(name, mode);
    }
    public static void putInt2(SharedPreferences sp, String key, int value) {
        // apply writes asynchronously and returns at once.
        sp.edit().putInt(key, value).apply();
    }

    public static void putLong2(SharedPreferences sp, String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static void putString2(SharedPreferences sp, String key, String value) {
        sp.edit().putString(key, value).apply();
    }
    public static void putBoolean2(SharedPreferences sp, String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
