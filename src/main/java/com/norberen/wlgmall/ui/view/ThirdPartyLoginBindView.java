/*
 * Callbacks for binding an account after third-party login: the code-send result, the bind result
 * with the user, and a success signal.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;

/**
 * <p>Description: 三方登录绑定账号</p>
 */
public interface ThirdPartyLoginBindView {

    void onSendCodeResult(HttpResult result);

    void onBindResult(HttpResult<LoginUserBean> result);

    void onLoginSuccess(LoginUserBean loginUser);
}
