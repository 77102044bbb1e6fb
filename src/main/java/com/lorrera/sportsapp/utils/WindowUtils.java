package com.lorrera.sportsapp.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up of the splash: full screen, before its content is set.
 */
public class WindowUtils {

    public static void setup(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
