/*
 * Validates phone numbers and email addresses against precompiled regular expressions, and masks
 * the middle of 11-character phone strings for display. Every isXxx phone method delegates to
 * isMobile.
 */
package com.norberen.wlgmall.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号、邮箱校验
 */
public class PhoneUtil {

    /**
     * Exactly 11 digits: a 1, then 3–9, then nine more. 13812345678 matches; 12812345678 and
     * 1381234567 do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isMobile(String phone) {
        // The emptiness check returns false for null or "" before the matcher runs.
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }

    public static boolean isMobileNumber(String phone) {
        return isMobile(phone);
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobile(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isMobile(phone);
    }

    public static boolean isPhoneValid(String phone) {
        return isMobile(phone);
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    /**
     * 隐藏手机号中间四位：138****5678
     */
    public static String formatPhone(String phone) {
        // Null, or any length other than 11, is returned unchanged. Only the length is checked, so
        // non-digit text of length 11 is masked too.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
