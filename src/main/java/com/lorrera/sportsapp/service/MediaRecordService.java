/*
 * Foreground service that records the screen into a video file in the external cache. The start
 * intent carries the screen-capture grant and a sport item name. onStartCommand reads the screen
 * metrics, then builds a MediaProjection, a prepared MediaRecorder and a VirtualDisplay that draws
 * into the recorder's surface, and starts recording. onDestroy tears these down in reverse order,
 * which finalizes the file when the service is stopped.
 */
package com.lorrera.sportsapp.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaRecordService extends Service {

    private final String logTag = "ScreenRecordService";
    /**
     * The screen-capture grant (result code and data intent), read from the start intent and
     * passed to getMediaProjection.
     */
    private int resultCode;
    private Intent intent;

    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private int screenWidth, screenHeight, screenDensity;

    /**
     * With these values as initialised, recordings are HD at 60 frames per second without audio.
     */
    private boolean useSd = false;
    private boolean recordAudio = false;

    String channelId = "CHANNEL_ID";

    public MediaRecordService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 a channel must exist before the notification is posted; the service goes
        // foreground only on these versions.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "主服务", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
            notificationChannel.setShowBadge(true);//是否显示角标
            notificationChannel.setDescription("录屏服务启动");
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//设置是否应在锁定屏幕上显示此频道的通知
            notificationManager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(this)
                    .setChannelId(channelId)
                    .setContentTitle("Up运动")
                    .setContentText("录屏服务运行中...")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .build();


            startForeground(1, notification); //让app保持后台运行
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // resultCode defaults to 1 when the extra is missing; START_NOT_STICKY keeps the system
        // from recreating the service with a null intent.
        resultCode = intent.getIntExtra("resultCode", 1);
        this.intent = intent.getParcelableExtra("data");
        String countName = intent.getStringExtra("sportItem");
        // Must run before the recorder and display are created, because both use the width, height
        // and density.
        readScreenMetrics();

        // 1.创建mediaProjection
        // 2.创建mediaRecorder
        // 3.创建virtualDisplay，其surface从mediaRecorder对象获取
        // 4.开始录屏
        try {
            // The virtual display needs both the projection and the recorder's surface, and that
            // surface can only be taken after prepare, hence this order.
            mediaProjection = createMediaProjection();
            mediaRecorder = createMediaRecorder(countName);
            virtualDisplay = createVirtualDisplay();
            if (mediaRecorder != null) {
                mediaRecorder.start();
            } else {
                Log.v("MediaRecorder", "MediaRecorder is null");
            }
        } catch (Exception e) {
            // Nothing is recorded, so the service does not stay on as if it were recording.
            Log.e(logTag, "start recording failed", e);
            stopSelf();
        }

        return Service.START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "onDestroy");
        // The display is released first so it stops drawing into the recorder's surface before the
        // recorder stops; the projection is stopped last.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }

        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            // stop() finalizes the file; it throws when recording never started or recorded nothing.
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.w(logTag, "stop recording failed", e);
            }
            mediaRecorder.reset();
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    /**
     * 读取屏幕相关参数
     */
    private void readScreenMetrics() {
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        screenDensity = ScreenUtils.getScreenDensityDpi(this);
    }

    /**
     * 创建 mediaProjection
     */
    private MediaProjection createMediaProjection() {
        return ((MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .getMediaProjection(resultCode, intent);
    }

    /**
     * 创建 mediaRecorder，设置录屏参数
     */
    private MediaRecorder createMediaRecorder(String name) {
        // Names combine the timestamp, the sport item name and the HD or SD tag, followed by .mp4,
        // inside the video-cache directory.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String date = format.format(new Date(System.currentTimeMillis())).replace(" ", "");
        String definition = useSd ? "SD" : "HD";

        Log.i(logTag, "Create MediaRecorder");
        MediaRecorder mediaRecorder = new MediaRecorder();
        // Setters follow MediaRecorder's state order: sources, then output format, then file,
        // size, encoders and rates, then prepare.
        if (recordAudio) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);

        FileUtils.getExternalCacheDirPath(this, "video-cache");
        String cacheDirPath = FileUtils.getExternalCacheDirPath(this, "video-cache");
        String filePath = cacheDirPath + "/" + date + name + definition + ".mp4";

        File file = new File(filePath);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns null if the file could not be created; creating the virtual display then throws,
        // and onStartCommand's catch stops the service.
        if (!file.exists()) return null;
        mediaRecorder.setOutputFile(filePath);
        mediaRecorder.setVideoSize(screenWidth, screenHeight);    //after setVideoSource(), setOutFormat()
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);    //after setOutputFormat()
        if (recordAudio) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);    //after setOutputFormat()
        }
        if (useSd) {
            mediaRecorder.setVideoFrameRate(30);    //after setVideoSource(), setOutFormat()
            // Bit rate scales with pixel count: HD uses 5 × width × height, so a 1080×2340 screen
            // gives 12,636,000 bits per second, while SD uses 1 × width × height.
            mediaRecorder.setVideoEncodingBitRate(1 * screenWidth * screenHeight);
        } else {
            mediaRecorder.setVideoFrameRate(60);    //after setVideoSource(), setOutFormat()
            mediaRecorder.setVideoEncodingBitRate(5 * screenWidth * screenHeight);
        }
        try {
            // A prepare failure is only logged and the recorder is still returned, so a later
            // getSurface or start call throws into onStartCommand's catch.
            mediaRecorder.prepare();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
        return mediaRecorder;
    }

    /**
     * 创建 virtualDisplay
     */
    private VirtualDisplay createVirtualDisplay() {
        Log.i(logTag, "Create VirtualDisplay");
        // Mirrors the screen at the recorder's video size and the screen density into the
        // recorder's input surface, so each drawn frame is encoded.
        return mediaProjection.createVirtualDisplay("ScreenRecordService",
                screenWidth, screenHeight, screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(), null, null);
    }

}
