/*
 * Callbacks for registration by SMS code: the sent-code reply, the registration result with the
 * logged-in user, a success signal, and errors.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.AuthCodeBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;

/**
 * <p>Description: 注册：短信验证码</p>
 */
public interface AuthCodeView {

    /**
     * Receives a bare AuthCodeBean, not one wrapped in HttpResult like the registration result.
     */
    void onAuthCodeSent(AuthCodeBean bean);

    void onRegisterResult(HttpResult<LoginUserBean> result);

    void onRegisterSuccess();

    void onError(String msg);
}
