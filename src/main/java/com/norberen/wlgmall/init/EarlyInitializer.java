/*
 * Runs the first startup steps in order: RetrofitManager gets the application context before any
 * getInstance call, then UserManager is set up.
 */
package com.norberen.wlgmall.init;

import android.app.Application;

import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.manager.UserManager;

/**
 * 启动早期：网络、用户管理器
 */
public class EarlyInitializer {

    public static void init(Application application) {
        //初始化retrofit
        RetrofitManager.init(application);
        //用户管理器
        UserManager.init(application);
    }
}
