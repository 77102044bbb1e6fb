/*
 * Builds the notification for a foreground service, registering its channel first on Android 8.0
 * and later. It also offers small helpers for colours, dp conversion and view lookup. The
 * notification manager and a channel-created flag live in static fields, so the channel is
 * registered only on the first successful build. The title is the app label from the package
 * manager, and the text is fixed.
 */
package com.lorrera.sportsapp.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorrera.sportsapp.R;

public class NotificationHelper {

    private static NotificationManager notificationManager = null;
    private static boolean isCreateChannel = false;

    public NotificationHelper() {
    }

    public static int getColor(Context context, int res) {
        return ContextCompat.getColor(context, res);
    }

    public static int dipToPx(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5 dip at density 2.75 is 13.75, plus 0.5 is 14.25, giving
        // 14.
        return (int) ((float) dip * density + 0.5F);
    }

    public static <T extends View> T findView(View v, int id) {
        return v.findViewById(id);
    }

    public static Notification buildForegroundNotification(Context context) {
        Notification notification = null;

        try {
            Context appContext = context.getApplicationContext();
            Notification.Builder builder = null;
            // API 26 is Android 8.0, where a notification must name a channel. Older versions use
            // the channel-less builder.
            if (Build.VERSION.SDK_INT >= 26) {
                if (notificationManager == null) {
                    // "notification" is the value of Context.NOTIFICATION_SERVICE.
                    notificationManager = (NotificationManager) (appContext.getSystemService("notification"));
                }

                // The package name serves as the channel id, so every call uses the same channel.
                String channelId = appContext.getPackageName();
                // The flag is set only after createNotificationChannel returns. If that call
                // throws, the flag stays false and the next build tries again.
                if (!isCreateChannel) {
                    NotificationChannel channel = new NotificationChannel(channelId, "AMapBackgroundLocation", NotificationManager.IMPORTANCE_DEFAULT);
                    channel.enableLights(true);
                    channel.setLightColor(Color.BLUE);
                    channel.setShowBadge(true);
                    notificationManager.createNotificationChannel(channel);
                    isCreateChannel = true;
                }

                builder = new Notification.Builder(appContext, channelId);
            } else {
                builder = new Notification.Builder(appContext);
            }

            builder.setSmallIcon(R.drawable.logo_starpage).setContentTitle(getAppName(appContext)).setContentText("正在后台运行").setWhen(System.currentTimeMillis());
            notification = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return notification;
    }

    /**
     * Resolves the label through applicationInfo.labelRes. If that lookup throws, for instance
     * when labelRes is 0, the empty string is returned.
     */
    public static String getAppName(Context context) {
        String appName = "";

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            int id = pi.applicationInfo.labelRes;
            appName = context.getResources().getString(id);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return appName;
    }
}
