/*
 * Starts app-wide services when the process launches. The constructor stores this object in a
 * static context. onCreate then initializes the Retrofit and user managers, registers a broadcast
 * receiver for Wi-Fi and connectivity changes, and sets up Bugly crash reporting. For Bugly, the
 * process name is read from /proc/<pid>/cmdline and compared with the package name. Only the main
 * process, or one whose name cannot be read, is marked to upload reports.
 */
package com.norberen.wlgmall.application;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.norberen.wlgmall.config.Config;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.manager.UserManager;
import com.norberen.wlgmall.receiver.NetworkConnectChangedReceiver;
import com.norberen.wlgmall.utils.CrashHandler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class InitApplication extends Application {
    public InitApplication() {
        // Assigning here makes the static context usable as soon as the Application object exists,
        // before onCreate runs.
        context = this;
    }
    public static Context context;
    private NetworkConnectChangedReceiver mReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化retrofit
        RetrofitManager.init(this);
        //用户管理器
        UserManager.init(this);

        //初始化网络变化监听
        initNetWorkListener();
        //bugly崩溃日志
        initBugly();


    }

    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // 获取当前包名
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", Config.isDebug, strategy);

    }
    /**
     * Reads only the first line of /proc/<pid>/cmdline and trims it, which also strips the
     * trailing NUL characters because trim drops every char up to U+0020. Any error is printed and
     * gives null, and the reader is closed in finally on every path.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 程序捕获异常
     */
    private void initErrorHandler() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }


    /**
     * 初始化网络变化监听
     */
    private void initNetWorkListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new NetworkConnectChangedReceiver();
        // One receiver gets three actions: Wi-Fi on/off state, Wi-Fi network state and general
        // connectivity changes.
        registerReceiver(mReceiver, filter);
    }
}
