/*
 * Turns each connectivity broadcast into a NetworkChangeEvent posted on the default RxBus. The
 * event records whether a connected network exists and whether it is Wi-Fi or mobile.
 */
package com.norberen.wlgmall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norberen.wlgmall.event.NetworkChangeEvent;
import com.norberen.wlgmall.utils.RxBus;

/**
 * 网络变化时在RxBus上发出NetworkChangeEvent
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        NetworkChangeEvent event = new NetworkChangeEvent();
        event.isNetWorkAvailable = info != null && info.isConnected();
        // Thanks to short-circuit evaluation, info is only dereferenced once it is known to be
        // non-null and connected. A connected network that is neither WIFI nor MOBILE sets
        // available to true and both type flags to false.
        event.isWifiConnected = event.isNetWorkAvailable && info.getType() == ConnectivityManager.TYPE_WIFI;
        event.is3gConnected = event.isNetWorkAvailable && info.getType() == ConnectivityManager.TYPE_MOBILE;
        RxBus.getDefault().post(event);
    }
}
