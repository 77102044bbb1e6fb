/*
 * Service that, when started on Android 8.0 or later, calls startForeground with a notification
 * from NotificationHelper. Binding returns a LocalBinder with no methods.
 */
package com.lorrera.sportsapp.activity.mainsport;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.lorrera.sportsapp.utils.NotificationHelper;

/**
 * 前台服务：在 Android 8.0 及以上启动时显示前台通知。
 */

public class LocationForcegroundService extends Service {
    // 绑定时返回的 Binder
    public class LocalBinder extends Binder {}

    // 绑定对象
    private final IBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // 返回绑定接口
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 对于 Android 8.0+，显示前台通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every start command at or above API 26; below that the service runs without
            // a notification.
            startForegroundNotification(); // 启动前台通知
        }
        // Returns the base class's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 启动前台通知
    public void startForegroundNotification() {
        // 2001 is the notification id passed to startForeground.
        startForeground(2001, NotificationHelper.buildForegroundNotification(getApplicationContext()));
    }

}
