/*
 * Callbacks for password recovery: the code-send reply as a bare AuthCodeBean, the code check
 * result, and messages.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.AuthCodeBean;
import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 忘记密码</p>
 */
public interface ForgetPwdView {

    void onAuthCodeResult(AuthCodeBean authCodeBean);

    void onCheckCodeResult(HttpResult httpResult);

    void onMessage(String msg);
}
