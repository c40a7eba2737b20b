/*
 * Writes messages to Logcat under one tag, and only when Config.isDebug is true. log, d, debug and
 * show all write at debug level, while i, w and e use their own levels.
 */
package com.norberen.wlgmall.utils;

import android.util.Log;

import com.norberen.wlgmall.config.Config;

/**
 * 日志工具，调试版才输出
 */
public class LogUtil {

    private static final String TAG = "wlgmall";

    public static void log(String msg) {
        if (Config.isDebug) {
            // String.valueOf turns a null message into the text "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void show(String msg) {
        log(msg);
    }

    public static void i(String msg) {
        if (Config.isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (Config.isDebug) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (Config.isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
