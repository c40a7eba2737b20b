/*
 * A process-wide uncaught-exception handler kept as a single instance. init saves the current
 * default handler and installs this one. Each uncaught exception is logged with its stack trace
 * and then passed to the saved handler, so the usual crash handling still happens.
 */
package com.norberen.wlgmall.utils;

import android.content.Context;

/**
 * 未捕获异常：记录日志后交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Written only in debug builds, because LogUtil.e checks Config.isDebug.
        LogUtil.e("uncaught: " + android.util.Log.getStackTraceString(ex));
        // Null when no default handler existed before init; the exception then goes no further.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
