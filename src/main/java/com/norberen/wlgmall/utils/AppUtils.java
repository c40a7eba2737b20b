/*
 * Reads this app's version and manifest meta-data through PackageManager, checks a file's MD5
 * against an expected hex string, starts the system installer for an APK and tells whether a
 * package is installed. The meta-data getters share getMetaDataBundle, which returns an empty
 * Bundle rather than null. The longer-named getters only forward to the short ones.
 */
package com.norberen.wlgmall.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 应用信息、安装包校验与安装
 */
public class AppUtils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Only this app's own package name is looked up here; the checked exception is
            // rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static Bundle getMetaDataBundle(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An empty Bundle when the manifest declares no meta-data lets the getters read keys
            // without null checks.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /**
     * 读取manifest中的meta-data，没有时为null
     */
    public static String getMetaData(Context context, String key) {
        Object value = getMetaDataBundle(context).get(key);
        // Any value type comes back as text; for example, an integer meta-data value 5 becomes
        // "5".
        return value == null ? null : String.valueOf(value);
    }

    public static String getAppMetaDataString(Context context, String key) {
        return getMetaData(context, key);
    }

    public static boolean getBooleanMetaData(Context context, String key) {
        // False when the key is missing or its value is not a boolean.
        return getMetaDataBundle(context).getBoolean(key, false);
    }

    public static boolean getAppMetaDataBoolean(Context context, String key) {
        return getBooleanMetaData(context, key);
    }

    /**
     * 文件的MD5与给定值一致（不分大小写）时为真
     */
    public static boolean checkFile(File file, String md5) {
        // A missing file or a null expected value gives false before any reading.
        if (file == null || !file.exists() || md5 == null) {
            return false;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                // The file is hashed in 8 KB chunks rather than read into memory at once.
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte is masked to 0–255 and written as two lowercase hex digits, giving 32
                // characters that are compared without regard to case.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString().equalsIgnoreCase(md5);
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            // Read failures also count as no match.
            return false;
        }
    }

    /**
     * 打开系统安装界面
     */
    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file Uri cannot be passed to another app, so a FileProvider content
            // Uri with read permission is used. The authority is the package name plus
            // ".fileProvider" and must match the provider declared in the manifest.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 判断某个应用是否已安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // A found package means installed; NameNotFoundException means not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
