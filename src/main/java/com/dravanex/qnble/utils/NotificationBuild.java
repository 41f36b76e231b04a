/*
 * Builds and posts a single status notification on Android 8.0 (API 26) and later, using one
 * channel with minimum importance. The class wraps a Context so that it can reach system services
 * and application info. The NotificationManager is looked up once and then cached. Each
 * sendNotification variant first registers the channel, then takes a builder from the matching
 * getChannelNotification overload, builds it, and posts it under the fixed Notification_ID.
 * Posting again therefore replaces the notification already shown instead of adding another.
 */
package com.dravanex.qnble.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.RequiresApi;

public class NotificationBuild extends ContextWrapper {
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";
    public static final String NOTIFICATION_TITLE = "notification_title";
    public static final String NOTIFICATION_DESC = "notification_desc";
    /**
     * Every post uses this one id, so the second sendNotification call overwrites the first
     * notification rather than stacking a new one.
     */
    public static final int Notification_ID = 1;

    private NotificationManager manager;

    public NotificationBuild(Context context) {
        super(context);
    }

    private NotificationManager getManager() {
        if (manager == null) {
            // The manager is resolved on first use only; later calls return the cached instance.
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return manager;
    }

    @RequiresApi(api = 26)
    public void createNotificationChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(
                id,
                name,
                NotificationManager.IMPORTANCE_MIN);
        notificationChannel.setDescription("Service");//描述
        notificationChannel.enableVibration(false);//振动
        // Android treats registering an existing channel id again as an update, so running this
        // before every post is allowed.
        getManager().createNotificationChannel(notificationChannel);
    }

    @RequiresApi(api = 26)
    public Notification.Builder getChannelNotification() {
        // The builder is tied to channel id, so its notification appears only after
        // createNotificationChannel has registered that channel.
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle("Service")
                .setContentText("Service")
                .setTicker("Service")
                .setSmallIcon(getApplicationInfo().icon)//小图标
                .setDefaults(8)
                .setAutoCancel(true);
    }

    @RequiresApi(api = 26)
    public Notification.Builder getChannelNotification(String title, String desc) {
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(desc)
                .setTicker(desc)
                .setSmallIcon(getApplicationInfo().icon)//小图标
                .setDefaults(8)
                .setAutoCancel(true);
    }

    @RequiresApi(api = 26)
    public void cancelNotification() {
    }


    @RequiresApi(api = 26)
    public Notification sendNotification() {
        // On API 26 and later a notification whose channel was never created is not shown, so the
        // channel is registered before building.
        createNotificationChannel();
        Notification notification = getChannelNotification().build();
        // Because the id is constant, this replaces any notification this class posted earlier.
        getManager().notify(Notification_ID, notification);
        return notification;
    }

    @RequiresApi(api = 26)
    public Notification sendNotification(String title, String desc) {
        createNotificationChannel();
        Notification notification = getChannelNotification(title, desc).build();
        getManager().notify(Notification_ID, notification);
        return notification;
    }

}
