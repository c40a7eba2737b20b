package com.norberen.wlgmall.utils;

import android.content.Context;

/**
 * Every value lives in one private preference file named by APPNAME; apply() updates memory at
 * once and writes to disk later.
 */
public class SettingUtils {
    private static final String APPNAME = "wlg_rebate";

    /**
     * 判断是否第一次安装
     *
     * @param context
     * @return
     */
    public static boolean isFristInstall(Context context) {
        // A missing key reads true, so a fresh install counts as first install until set to false.
        return context.getSharedPreferences(APPNAME,
                Context.MODE_PRIVATE).getBoolean("is_frist_install", true);
    }

    /**
     * The boolean passed is stored as the first-install flag.
     */
    public static void setFristInstall(Context context, boolean isLogin) {
        context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).edit()
                .putBoolean("is_frist_install", isLogin).apply();
    }

    /**
     * 用于判断是否仅在wifi下加载图片
     *
     * @param context
     */
    public static boolean getOnlyWifiLoadImg(Context context) {
        // False until the user turns it on.
        return context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).getBoolean("OnlyWifiLoadImg", false);
    }

    public static void setOnlyWifiLoadImg(Context context, boolean isChecked) {
        context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).edit().putBoolean("OnlyWifiLoadImg", isChecked).apply();
    }

    /**
     * 用于判断是否登录
     *
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        // False when never stored, so a fresh install is logged out.
        return context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).getBoolean("isLogin", false);
    }

    public static void setLoginState(Context context, boolean isLogin) {
        context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).edit().putBoolean("isLogin", isLogin).apply();
    }

    /**
     * 存取userToken
     *
     * @param context
     * @return
     */
    public static String getUserToken(Context context) {
        // Null when no token is stored.
        return context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).getString("userToken", null);
    }

    public static void setUserToken(Context context, String userToken) {
        context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).edit().putString("userToken", userToken).apply();
    }

    /**
     * 存取登录用户的id（未登录时为0）
     *
     * @param context
     * @return
     */
    public static int getUserId(Context context) {
        return context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).getInt("userId", 0);
    }

    public static void setUserId(Context context, int userId) {
        context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).edit().putInt("userId", userId).apply();
    }

    /**
     * 存取phoneNum
     *
     * @param context
     * @return
     */
    public static String getPhoneNum(Context context) {
        // Null when no phone number is stored.
        return context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).getString("phoneNum", null);
    }

    public static void setPhoneNum(Context context, String phoneNum) {
        context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).edit().putString("phoneNum", phoneNum).apply();
    }

    /**
     * 存取自己的邀请码
     *
     * @param context
     * @param inviteCode
     */
    public static void setUserInviteCode(Context context, String inviteCode) {
        context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).edit().putString("INVITE_CODE", inviteCode).apply();
    }

    public static String getUserInviteCode(Context context) {
        // Null when no invite code is stored.
        return context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).getString("INVITE_CODE", null);
    }

    /**
     * Separate key from is_frist_install; the two flags change independently and both start true.
     */
    public static boolean isFirstStart(Context context) {
        return context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).getBoolean("FIRST_START", true);
    }

    public static void setFirstStart(Context context, boolean isFirstStart) {
        context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).edit().putBoolean("FIRST_START", isFirstStart).apply();
    }

    /**
     * 存取忽略的版本号
     *
     * @param context
     * @param insideVersion
     */

    public static void setIgnoreVersion(Context context, String insideVersion) {
        context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).edit().putString("IGNORE", insideVersion).apply();
    }

    public static String getIgnoreVersion(Context context) {
        // Returns "" rather than null when unset, unlike the token, phone number and invite code.
        return context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).getString("IGNORE", "");
    }

    /**
     * 存取电话默认值
     *
     * @param context
     * @param phone
     */

    public static void setDefaultPhone(Context context, String phone) {
        context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).edit().putString("DEFAULT_PHONE", phone).apply();
    }

    public static String getDefaultPhone(Context context) {
        // "" when unset.
        return context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).getString("DEFAULT_PHONE", "");
    }

    /**
     * 存取QQ默认值
     * @param context
     * @param qq
     */
    public static void setDefaultQQ(Context context,String qq){
        context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).edit().putString("DEFAULT_QQ", qq).apply();
    }

    public static String getDefaultQQ(Context context) {
        // "" when unset.
        return context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).getString("DEFAULT_QQ", "");
    }

    public static void setWinPrizeId(Context context, String Phone, int Id) {
        // The phone string itself is the key, so each phone keeps its own id in the same file as
        // the settings above.
        context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).edit().putInt(Phone, Id).apply();
    }

    public static int getWinPrizeId(Context context, String Phone ) {
        // 0 when nothing is stored for that phone.
        return context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE).getInt(Phone, 0);
    }


}
