/*
 * Presenter contract that checks an auth code for a phone number and requests a code for a given
 * smsAction. It also offers detach for teardown.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

/**
 * <p>Description: 忘记密码</p>
 */

public interface ForgetPwdPresenter extends BasePresenter {

    void checkAuthCode(String oPhone, String authCode);

    void getAuthCode(String oPhone, String smsAction);

    // ---- 商城忘记密码页 ui.activity.ForgetPwdActivity ----

    /**
     * 发送找回密码的验证码，sign为请求签名
     */
    void requestAuthCode(String phone, String sign);

    void detach();
}
