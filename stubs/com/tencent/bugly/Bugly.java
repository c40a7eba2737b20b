package com.tencent.bugly;

import android.content.Context;

/**
 * Plain stand-in for Tencent Bugly (crash reporting and upgrade service). The served AAR's
 * classes fail the JVM's bytecode verifier under Robolectric, and reports can't go anywhere here:
 * init only remembers the app id.
 */
public class Bugly {

    static String appId;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
    }
}
