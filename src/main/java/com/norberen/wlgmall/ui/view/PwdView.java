/*
 * Callbacks for resetting and changing the password, each an untyped result, plus failures.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 修改密码、重置密码</p>
 */
public interface PwdView {

    void onPwdResetResult(HttpResult result);

    void onPwdChangeResult(HttpResult result);

    void onRequestFailed(String errorMessage);
}
