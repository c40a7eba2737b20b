/*
 * Keeps one process-wide list of activities; addActivity first drops entries already finishing,
 * then appends the new one.
 */
package com.norberen.wlgmall.application;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的Activity，退出程序时统一关闭
 */
public class ExitApplication {

    private static ExitApplication instance;
    private final List<Activity> activityList = new LinkedList<>();

    private ExitApplication() {
    }

    /**
     * Synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        for (Iterator<Activity> it = activityList.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activityList.add(activity);
    }
}
