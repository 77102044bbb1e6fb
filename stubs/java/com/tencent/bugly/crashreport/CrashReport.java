/*
 * Stand-in for Tencent Bugly's CrashReport. The real SDK reports to Bugly's servers from the moment it is
 * initialised, and no outside server may be reached here; this one keeps the settings and reports nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static class UserStrategy {

        private String deviceId;
        private String deviceModel;

        public UserStrategy(Context context) {
        }

        public void setDeviceID(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }
}
