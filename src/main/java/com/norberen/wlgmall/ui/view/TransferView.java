/*
 * Callbacks for transferring points: the balance, the transfer result, and errors.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;

/**
 * 乐分转账
 */
public interface TransferView {

    /**
     * data为乐分余额
     */
    void onBalanceLoaded(HttpResult<String> result);

    void onTransferResult(HttpResult result);

    void onError(String error);
}
