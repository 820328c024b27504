/*
 * Posts a status-bar notification that opens HomeActivity with the extra "index" set to 2, with
 * sound and vibration taken from global preferences. One lazily created shared instance keeps a
 * running notification id. Each call first clears every notification this app has posted, so at
 * most one is shown at a time.
 */
package com.talnotix.yxj.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.talnotix.yxj.R;
import com.talnotix.yxj.YxjApplication;
import com.talnotix.yxj.ui.home.HomeActivity;

/**
 * 状态栏提示
 */
public class NotificationHelper {
    // 单例
    private static NotificationHelper instance;
    public static NotificationHelper getInstance() {
        if (instance == null)
            instance = new NotificationHelper();
        return instance;
    }

    /**
     * Incremented after every post, so each notification gets a new id, starting at 0.
     */
    private int notificationId = 0;

    public void showNotification(Context ctx, String title, String
            text, String detail) {
        Intent intent = new Intent(ctx, HomeActivity.class);
        intent.putExtra("index", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras on every call.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int defaults = Notification.DEFAULT_LIGHTS;
        // Sound follows only its preference, while vibration also needs quiet mode to be off.
        if (isSoundEnabled(ctx)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (isVibrateEnabled(ctx) && !YxjApplication.getInstance().isQuietMode()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
                .setAutoCancel(true)
                .setDefaults(defaults)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher) // 状态栏显示的icon
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(detail)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears this app's earlier notifications, so only the newest one stays visible.
        notificationManager.cancelAll();

        notificationManager.notify(notificationId++, builder.build());
    }

    private static boolean isSoundEnabled(Context ctx) {
        // Both settings count as on when never stored. The "app" file is shared by all users,
        // since only the name "user" is mapped to a per-user file.
        return getPrefs(ctx).getBoolean("notify_sound", true);
    }

    private static boolean isVibrateEnabled(Context ctx) {
        return getPrefs(ctx).getBoolean("notify_vibrate", true);
    }

    private static SharedPreferences getPrefs(Context ctx) {
        return PreferenceUtils.openPrefs(ctx, "app");
    }
}
