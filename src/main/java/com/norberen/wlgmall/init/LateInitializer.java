/*
 * Registers a network-change receiver for Wi-Fi state, Wi-Fi network state and connectivity
 * broadcasts.
 */
package com.norberen.wlgmall.init;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.norberen.wlgmall.receiver.NetworkConnectChangedReceiver;

/**
 * 启动后期：网络变化监听（bugly已在ClientAppLike中初始化）
 */
public class LateInitializer {

    public static void init(Application application) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application rather than an activity, so it keeps receiving for as long
        // as the application object lives.
        application.registerReceiver(new NetworkConnectChangedReceiver(), filter);
    }
}
