/*
 * Shows short toasts one at a time by cancelling the previous toast before creating the next one.
 */
package com.norberen.wlgmall.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具：同一时间只显示一个吐司
 */
public class ToastUtil {

    private static Toast sToast;

    public static void show(Context context, String msg) {
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context is used so the static field does not hold the calling activity.
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
