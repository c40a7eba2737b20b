/*
 * Callbacks for the bank card list screen: the loaded card list, the delete and set-default
 * results, and error messages.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.BankCard;
import com.norberen.wlgmall.bean.HttpResult;

import java.util.List;

/**
 * <p>Description: 银行卡列表</p>
 */
public interface BankCardView {

    void onLoadSuccess(HttpResult<List<BankCard>> result);

    void onDeleteResult(HttpResult result);

    void onSetDefaultResult(HttpResult result);

    void onError(String msg);
}
