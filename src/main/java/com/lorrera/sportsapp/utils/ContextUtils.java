/*
 * Exposes the application instance as a global Context and uses its display density to convert dp
 * to pixels.
 */
package com.lorrera.sportsapp.utils;

import android.content.Context;

import com.lorrera.sportsapp.MyApplication;

public class ContextUtils {

    /**
     * 获得全局ApplicationContext
     */
    public static Context getAppContext() {
        return MyApplication.getInstance();
    }

    public static int dpToPx(float dp) {
        final float scale = getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 is 5.0, giving 5.
        return (int) (dp * scale + 0.5f);
    }
}
