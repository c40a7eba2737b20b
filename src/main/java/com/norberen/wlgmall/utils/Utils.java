/*
 * Helpers for checking external storage and for starting screens only when the user is logged in.
 */
package com.norberen.wlgmall.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.norberen.wlgmall.ui.activity.LoginActivity;

public class Utils {

    public static boolean isSdCardExist() {
        String externalStorageState = Environment
                .getExternalStorageState();// 获取外部存储器的储存状态

        if (TextUtils.isEmpty(externalStorageState)) {// 为空说明出错了
            return false;
        }
        return externalStorageState.equals(Environment.MEDIA_MOUNTED);
    }

    public static String getSdCardPath() {
        // Stays null unless storage is mounted, so callers must handle a null path.
        String sdDir = null;
        if (isSdCardExist()) {
            sdDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        }
        return sdDir;
    }

    public static void StartActivity(Context context,Intent intent){
        // When the user is not logged in, the given intent is not kept; LoginActivity opens in its
        // place.
        if(SettingUtils.isLogin(context)){
            context.startActivity(intent);
        }else{
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

}
