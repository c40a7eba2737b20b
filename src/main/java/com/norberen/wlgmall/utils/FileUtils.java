/*
 * Builds paths under a "wlgmall" folder on external storage or in the app's private files
 * directory, and turns files and picker Uris into the forms other code needs. Paths are only
 * computed here; checkAndCreateDirs, or its alias prepareFile, creates the parent folders before a
 * file is written.
 */
package com.norberen.wlgmall.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.norberen.wlgmall.ClientApplication;

import java.io.File;

/**
 * 应用存储目录下的文件路径
 */
public class FileUtils {

    private static final String DIR = "wlgmall";

    /**
     * 存储卡可用时在存储卡的wlgmall目录下，否则在应用私有目录下
     */
    public static String getFilePath(String name) {
        String root = Utils.getSdCardPath();
        // Falls back to internal storage when Utils.getSdCardPath returns null.
        if (root == null) {
            root = ClientApplication.getContext().getFilesDir().getAbsolutePath();
        }
        // For example, getDownloadPath("a.apk") gives root/wlgmall/download/a.apk.
        return new File(new File(root, DIR), name).getAbsolutePath();
    }

    /**
     * The Uri that hands a file to another app: from Android 7 a FileProvider content Uri.
     */
    public static Uri getUriForFile(Context context, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, "com.norberen.wlgmall.fileProvider", file) : Uri.fromFile(file);
    }

    public static String getDownloadPath(String fileName) {
        return getFilePath("download" + File.separator + fileName);
    }

    /**
     * 创建文件所在的目录
     */
    public static void checkAndCreateDirs(String filePath) {
        File parent = new File(filePath).getParentFile();
        // A bare file name has no parent, and an existing folder needs nothing, so both skip
        // mkdirs.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public static void prepareFile(String filePath) {
        checkAndCreateDirs(filePath);
    }

    /**
     * 相册或文件选择返回的Uri转成文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // File Uris carry the path directly.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other Uris are queried for the MediaStore DATA column; the result is null when the
        // resolver returns no cursor or the cursor has no row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static String getImageAbsolutePath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }
}
