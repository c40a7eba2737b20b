/*
 * Opens MainActivity for every broadcast it receives and ignores the intent's contents.
 */
package com.norberen.wlgmall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norberen.wlgmall.view.activity.MainActivity;

/**
 * 点击自定义消息的通知时打开主界面
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent main = new Intent(context, MainActivity.class);
        // A broadcast receiver's context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(main);
    }
}
