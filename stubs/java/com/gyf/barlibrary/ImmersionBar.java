/*
 * Stand-in for gyf's ImmersionBar (served by no registry reached here): sets the status bar's colour and
 * whether its icons are dark.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

public class ImmersionBar {

    private final Activity activity;
    private int colorRes = -1;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /**
     * Sets only the status bar's colour and icon shade; the library's init also handles the
     * navigation bar.
     */
    public void init() {
        if (colorRes != -1) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
