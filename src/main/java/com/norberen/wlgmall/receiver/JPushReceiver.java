/*
 * Handles JPush broadcasts by their action string: a custom message becomes a local notification,
 * a received push notification is only logged, and opening a notification brings MainActivity
 * forward unless it is already on top. The custom-message path parses the optional JSON extra for
 * a title, falling back to the app name. The notification it posts sends a broadcast to
 * NotificationReceiver when tapped.
 */
package com.norberen.wlgmall.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.view.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = JPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Extras are read once up front and used by the first two branches; any action not matched
        // below is ignored.
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.i(TAG, "接收到了自定义消息");
            processCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.i(TAG, "接收到了通知");
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String content = bundle.getString("cn.jpush.android.ALERT");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            Log.i(TAG, "标题:【" + title + "】，内容：【" + content + "】，附加参数:【" + extra + "】");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            //主界面不在最上层时才打开它
            if (!isActivityTop(MainActivity.class, context)) {
                Intent myintent = new Intent(context, MainActivity.class);
                // A receiver's context is not an activity, so Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myintent);
            }
        }
    }

    /**
     * Compares the fully qualified class name of the top activity in the most recent task with
     * cls.getName(), so only that exact class counts as on top.
     */
    private boolean isActivityTop(Class cls, Context context) {
        String topActivity = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName();
        return topActivity.equals(cls.getName());
    }

    /**
     * 自定义消息
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        Log.i(TAG, "内容：【" + message + "】，附加参数:【" + extra + "】");
        String title = null;
        try {
            // A missing extra is parsed as an empty object, so getString throws JSONException both
            // in that case and for an extra without a title key or with invalid JSON; the
            // exception is caught and title stays null.
            JSONObject extraStr = new JSONObject(extra == null ? "{}" : extra);
            title = extraStr.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, an extra of {"title":"Sale"} yields the title Sale, while a null extra or
        // an empty title falls back to the app name.
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.app_name);
        }
        NotificationManager mNotificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        Intent myintent = new Intent(context, NotificationReceiver.class);
        // Request code 1 and the explicit NotificationReceiver target identify this PendingIntent;
        // tapping the notification sends that broadcast rather than opening an activity.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 1, myintent, 16);
        mBuilder.setContentTitle(title)
                .setContentText(message)
                .setContentIntent(mPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
        Notification notify = mBuilder.build();
        // The fixed id 1 means each new custom message replaces the previous notification instead
        // of adding another.
        mNotificationManager.notify(1, notify);
    }
}
