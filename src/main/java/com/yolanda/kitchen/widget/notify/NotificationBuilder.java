/*
 * Builds and posts one high-priority notification that, when tapped, brings the app's MainActivity
 * forward the way the launcher icon does. sendNotification assembles a launcher-style Intent and
 * wraps it in a PendingIntent. It then checks the running SDK: on Android 8.0 and later it
 * registers the channel and uses the channel-aware builder, otherwise it uses the compat builder.
 * Both paths post through the same lazily fetched NotificationManager under the fixed
 * Notification_ID, so a new call replaces the notification already shown instead of adding
 * another.
 */
package com.yolanda.kitchen.widget.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.yolanda.kitchen.main.view.acitivty.MainActivity;

public class NotificationBuilder extends ContextWrapper{

    /**
     * Stays null until getManager first runs, then holds the cached service for every later call.
     */
    private NotificationManager manager;
    //唯一的标识符
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";
    //唯一的通知标识符
    public static final int Notification_ID = 1;
    private static final int requestCode = 0;
    public NotificationBuilder(Context base) {
        //提供应用程序的背景上下文
        super(base);
    }

    /**
     * Looks up the system notification service once and reuses it for both channel creation and
     * posting.
     */
    private NotificationManager getManager() {
        //通知管理器
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 创建通道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // sendNotification registers the channel on every call, but reusing the same id keeps a
        // single channel for this app.
        NotificationChannel channel = new NotificationChannel(id, name,
                NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(channel);
    }

    /**
     * API>=26
     * 获取通道通知
     * 在通道上获取通知，预设置标题，文本消息，
     * 设置通知一旦被viewed，自动取消
     * @param title 标题
     * @param content 文本消息
     * @param ticker 提示消息
     * @return 返回通知构建
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content, String ticker) {
        // The channel id ties the notification to the channel from createNotificationChannel,
        // which must already exist when it is posted; sendNotification creates it just before
        // building.
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setSmallIcon(getApplicationInfo().icon)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true);
    }

    /**
     * API<26
     * 返回通知，预设标题、内容、提示消息
     * @param title 标题
     * @param content 内容
     * @param ticker 提示消息
     * @return 返回通知构建
     */
    public NotificationCompat.Builder getNotification_25(String title, String content, String ticker) {

        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setSmallIcon(getApplicationInfo().icon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
    }

    /**
     * 配置意图
     * 设置意图组件
     * 设置意图动作为主活动
     * 添加意图类别，启动器
     * 添加意图标志，新任务 以及 必要时重置任务
     * 获取活动意图，由上下文指定，不需要标志
     * 构建并发送通知
     * @param title 标题
     * @param content 内容
     * @param ticker 提示消息
     * @return 返回通知
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification sendNotification(String title, String content, String ticker) {
        // Targeting MainActivity with MAIN and LAUNCHER plus these two flags makes a tap bring an
        // existing task to the front, as the launcher icon would.
        Intent intent = new Intent();
        // 找到需要启动的包名以及类名：
        intent.setComponent(new ComponentName(this, MainActivity.class));
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // With the same requestCode, intent and flags 0, later calls get back the PendingIntent
        // already created instead of a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, 0);
        //判断SDK版本，进而选择不同API版本建立notification通知.
        Notification notification;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification.Builder builder = getChannelNotification(title, content, ticker);
            builder.setContentIntent(pendingIntent);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = getNotification_25(title, content, ticker);
            builder.setContentIntent(pendingIntent);
            notification = builder.build();
        }
        // Because the ID is fixed, posting again updates the visible notification in place.
        getManager().notify(Notification_ID, notification);
        return notification;

    }

}
