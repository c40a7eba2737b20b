/*
 * Callbacks for withdrawal: the WithdrawInfo, the withdraw result, and an error message.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.WithdrawInfo;

/**
 * 提现
 */
public interface WithdrawView {

    void onWithdrawInfo(HttpResult<WithdrawInfo> result);

    void onWithdrawDone(HttpResult result);

    void showError(String msg);
}
