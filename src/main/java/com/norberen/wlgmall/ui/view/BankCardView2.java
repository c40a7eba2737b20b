/*
 * Callbacks for adding a bank card: the loaded BankCardInfo, the add result, and an error message.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.BankCardInfo;
import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 添加银行卡</p>
 */
public interface BankCardView2 {

    void onLoadResult(HttpResult<BankCardInfo> result);

    void onAddResult(HttpResult result);

    void onError(String error);
}
