/*
 * Callbacks for binding an email: the send-code result and the bind result.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 绑定邮箱</p>
 */
public interface EmailChangeView {

    void onSendAuthCodeResult(HttpResult result);

    void onBindEmailResult(HttpResult result);
}
