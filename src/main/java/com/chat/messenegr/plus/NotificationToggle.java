/*
 * Keeps the settings switch in the default SharedPreferences under one boolean key and posts or
 * removes one ongoing notification. Stored state and shown notification are separate, so a caller
 * that toggles the switch must call setEnabled and either showNotification or cancelNotification
 * itself. SettingsTest checks that one click does both.
 */
package com.chat.messenegr.plus;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

/**
 * The settings' notification switch: its state in the default SharedPreferences, off until set,
 * and the ongoing notification that opens the main screen.
 */
public class NotificationToggle {
    /**
     * Created eagerly and holds no fields; all state lives in the preferences and the
     * NotificationManager, so the single instance is only a shared entry point.
     */
    private static final NotificationToggle INSTANCE = new NotificationToggle();
    private static final String KEY_ENABLED = "NOTIFICATION_ENABLED";
    private static final String CHANNEL_ID = "notification_toggle";
    private static final int NOTIFICATION_ID = 1;

    public static NotificationToggle getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(Context context) {
        // The default false makes a fresh install start with the switch off.
        return preferences(context).getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(Context context, boolean enabled) {
        // apply writes to disk in the background, but the in-memory value changes at once, so an
        // isEnabled call right after sees the new state.
        preferences(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public void showNotification(Context context) {
        String appName = context.getString(R.string.app_name);
        // Android O and later drop notifications posted to a channel that does not exist. Creating
        // a channel whose id is already registered keeps the existing one, so this can run every
        // time the notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager(context).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras. A tap opens MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed id 1 makes a repeated call replace the notification instead of adding a second
        // one, and lets cancelNotification remove it. setOngoing keeps the user from swiping it
        // away, so cancelNotification is the only way it goes.
        manager(context).notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(appName)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build());
    }

    public void cancelNotification(Context context) {
        manager(context).cancel(NOTIFICATION_ID);
    }

    private SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
