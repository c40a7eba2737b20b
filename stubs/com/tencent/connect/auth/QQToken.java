/*
 * Plain stand-in for com.tencent.connect.auth.QQToken of the QQ connect SDK, which Maven doesn't
 * serve: the user's QQ login (open id, access token) that user-info requests go with.
 */
package com.tencent.connect.auth;

public class QQToken {

    private String mOpenId;
    private String mAccessToken;

    public QQToken(String appId) {
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
    }

    /** Whether a login has been set. */
    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null;
    }
}
