/*
 * Reports the app version, the platform name and the phone model as plain strings.
 */
package com.lorrera.sportsapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What the requests tell the server about the app and the phone.
 */
public class DeviceUtils {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the version is an empty string instead of an
            // exception.
            return "";
        }
    }

    public static String getSystemType() {
        return "android";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
