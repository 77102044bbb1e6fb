/*
 * Reads display size and density through the window manager. getScreenWidth, getScreenHeight and
 * getScreenDensityDpi use the context passed in and report DisplayMetrics values. The getReal
 * methods instead use the application instance from getAppContext and Display.getSize.
 */
package com.lorrera.sportsapp.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.service.MediaRecordService;

public class ScreenUtils {
    /**
     * Fills fresh DisplayMetrics on each call, so a rotation shows up the next time the width is
     * read.
     */
    public static int getScreenWidth(Context application) {
        WindowManager wm = (WindowManager) application.getSystemService(android.content.Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        return width;
    }
    public static int getRealScreenWidth() {
        WindowManager wm = (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
        // Display.getSize exists from API level 13; older devices fall back to the deprecated
        // getWidth.
        if (android.os.Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            return size.x;
        } else {
            Display d = wm.getDefaultDisplay();
            return d.getWidth();
        }
    }

    /**
     * Returns MyApplication.getInstance(), so the getReal methods need that instance set before
     * they run.
     */
    public static Context getAppContext(){

        return MyApplication.getInstance();
    }
    public static int getRealScreenHeight() {
        WindowManager wm = (WindowManager ) getAppContext().getSystemService(Context.WINDOW_SERVICE);
        // Same API-level split as getRealScreenWidth, returning the y size.
        if (android.os.Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            return size.y;
        } else {
            Display d = wm.getDefaultDisplay();
            return d.getHeight();
        }

    }
    /**
     * Returns densityDpi from the display metrics of the service's window manager, for example 480
     * on an xxhdpi screen.
     */
    public static  int getScreenDensityDpi(MediaRecordService mMediaRecordService) {
        WindowManager wm = (WindowManager) mMediaRecordService.getSystemService(android.content.Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.densityDpi;

        return width;

    }
    public static int getScreenHeight(Context application) {
        WindowManager wm = (WindowManager) application.getSystemService(android.content.Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        return height;
    }
}
