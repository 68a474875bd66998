/*
 * Shows a pending-task count on the app icon in two independent ways: a badge broadcast sent to
 * the launcher, and a notification whose number launchers from Android 8.0 on can show as a badge.
 * setCount finds this app's launch component and passes it to the nested DefaultBadger, which
 * fills in and sends the broadcast. setNotificationBadge posts or cancels a single fixed-id
 * notification. The broadcast path uses getLauncherPackage to address the current home app.
 */
package com.zenbelor.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.zenbelor.view.activity.shortcutbadger.Badger;
import com.zenbelor.view.activity.shortcutbadger.ShortcutBadgeException;
import com.zenbelor.view.activity.shortcutbadger.impl.IntentConstants;

import java.util.Arrays;
import java.util.List;

/**
 * 桌面图标角标：待办任务数
 */
public class BadgeUtils {

    private static final String CHANNEL_ID = "badge";
    /**
     * With one fixed id, each new count replaces the previous notification instead of stacking,
     * and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 1001;

    /**
     * 通过角标广播设置桌面图标上的数字，0 为清除。
     * 找不到本应用的启动页或广播发送失败时抛出 ShortcutBadgeException。
     */
    public static void setCount(int count, Context context) throws ShortcutBadgeException {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The broadcast extras need the launch component's package and class names, so without a
        // launchable activity there is nothing to address.
        if (launch == null || launch.getComponent() == null) {
            throw new ShortcutBadgeException("Unable to find launch intent for package " + context.getPackageName());
        }
        // Negative counts are clamped to 0, e.g. -3 is sent as 0.
        new DefaultBadger().executeBadge(context, launch.getComponent(), Math.max(count, 0));
    }

    /**
     * 以通知的数字作为角标（Android 8.0 起桌面按通知显示角标），0 为取消通知。成功返回 true
     */
    public static boolean setNotificationBadge(int count, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return false;
        // Zero or negative counts cancel the notification rather than posting one with number 0.
        if (count <= 0) {
            manager.cancel(NOTIFICATION_ID);
            return true;
        }
        Notification.Builder builder;
        // Android 8.0 and later require a channel; creating the same channel id again on later
        // calls reuses the existing one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "待办提醒", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        // Falls back to a platform icon when the app declares no icon (value 0).
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle("待办任务")
                .setContentText("您有" + count + "条待处理任务")
                .setNumber(count)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
        return true;
    }

    /**
     * 默认桌面的包名，没有时为 null
     */
    private static String getLauncherPackage(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    /**
     * 通用角标广播，多数桌面支持
     */
    static class DefaultBadger implements Badger {
        @Override
        public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
            try {
                Intent intent = new Intent(IntentConstants.DEFAULT_INTENT_ACTION);
                intent.putExtra("badge_count", badgeCount);
                intent.putExtra("badge_count_package_name", componentName.getPackageName());
                intent.putExtra("badge_count_class_name", componentName.getClassName());
                // The launcher is looked up on every call, not cached, so a change of default home
                // app is picked up.
                String launcher = getLauncherPackage(context);
                if (launcher != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 8.0 起隐式广播须指定接收的包
                    intent.setPackage(launcher);
                }
                context.sendBroadcast(intent);
                // On 8.0 and later a second broadcast with the newer action is sent too; putExtras
                // copies every extra from the first intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent oreo = new Intent(IntentConstants.DEFAULT_OREO_INTENT_ACTION);
                    oreo.putExtras(intent);
                    if (launcher != null) oreo.setPackage(launcher);
                    context.sendBroadcast(oreo);
                }
            } catch (Exception e) {
                // Every failure, including a SecurityException from sending, is rethrown as
                // ShortcutBadgeException with the cause attached.
                throw new ShortcutBadgeException("unable to execute badge", e);
            }
        }

        /**
         * Names the launcher packages this badger declares as supported; executeBadge itself never
         * consults this list.
         */
        @Override
        public List<String> getSupportLaunchers() {
            return Arrays.asList("fr.neamar.kiss", "com.quaap.launchtime", "com.quaap.launchtime_official");
        }
    }
}
