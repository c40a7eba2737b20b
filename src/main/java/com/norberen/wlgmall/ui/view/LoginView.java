/*
 * Callbacks for password, QQ and WeChat login: the password login result and the final user, the
 * WeChat login and user-info replies, and the third-party login result.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.WxLogin;
import com.norberen.wlgmall.bean.WxUserInfo;

/**
 * <p>Description: 登录（密码、QQ、微信）</p>
 */
public interface LoginView {

    void onLoginResult(HttpResult<LoginUserBean> result);

    void onLoginSuccess(LoginUserBean user);

    void onWxLogin(WxLogin result);

    void onWxUserInfo(WxUserInfo info);

    void onThirdPartyLoginResult(HttpResult<LoginUserBean> result);
}
