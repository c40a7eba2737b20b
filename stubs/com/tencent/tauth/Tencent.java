/*
 * Plain stand-in for com.tencent.tauth.Tencent of the QQ connect SDK (sign-in and share through
 * the QQ app), which Maven doesn't serve. There is no QQ app here: login and share answer the
 * listener with onError at once, so no QQ login or share ever succeeds, and no QQ result comes
 * back through onActivityResult.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    /** The error code and message the stand-in answers with. */
    static final int ERROR_NO_QQ = -6;
    static final String NO_QQ = "QQ is not available";

    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_NO_QQ, NO_QQ, null));
        return ERROR_NO_QQ;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_NO_QQ, NO_QQ, null));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_NO_QQ, NO_QQ, null));
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    /** Hands a QQ result to the listener; none comes, so this is false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
