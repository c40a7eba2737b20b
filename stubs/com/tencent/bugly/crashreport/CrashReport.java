package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Plain stand-in for Bugly's crash reporter (see com.tencent.bugly.Bugly): it keeps the user id and
 * the settings it was given; there is no report server here.
 */
public class CrashReport {

    static String userId;
    static String appId;

    public static void setUserId(String userId) {
        CrashReport.userId = userId;
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.appId = appId;
    }

    public static class UserStrategy {
        boolean uploadProcess = true;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }
}
