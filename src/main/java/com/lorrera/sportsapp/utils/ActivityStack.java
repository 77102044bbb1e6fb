package com.lorrera.sportsapp.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity resumed last, the one a forced re-login starts from.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private WeakReference<Activity> current;

    public static ActivityStack getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public Activity getTopActivity() {
        return current == null ? null : current.get();
    }
}
