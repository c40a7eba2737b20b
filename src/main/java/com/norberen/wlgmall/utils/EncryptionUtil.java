/*
 * Converts strings to and from Base64 using Android's Base64 in DEFAULT mode and the platform
 * default charset; null or empty input gives an empty string.
 */
package com.norberen.wlgmall.utils;

import android.text.TextUtils;
import android.util.Base64;

public class EncryptionUtil {

    /**
     * Base64编码
     * @param msg  原文
     * @return
     */
    public static String toBase64(String msg) {
        return TextUtils.isEmpty(msg) ? "" : new String(Base64.encode(msg.getBytes(), Base64.DEFAULT));
    }

    /**
     * Base64解码
     * @param msg
     * @return
     */
    public static String fromBase64(String msg) {
        return TextUtils.isEmpty(msg) ? "" : new String(Base64.decode(msg.getBytes(), Base64.DEFAULT));
    }
}
