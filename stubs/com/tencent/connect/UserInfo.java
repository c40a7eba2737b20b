/*
 * Plain stand-in for com.tencent.connect.UserInfo of the QQ connect SDK, which Maven doesn't
 * serve: reads the QQ user's nickname and picture. There is no QQ here, so the request answers
 * onError.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, mToken.isSessionValid() ? "QQ is not available" : "not logged in to QQ", null));
    }
}
