/*
 * A single callback that gives the Alipay binding screen its save result.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 绑定支付宝</p>
 */
public interface AliPayAccountView {

    void onSaveResult(HttpResult result);
}
