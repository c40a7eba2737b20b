/*
 * Callbacks for the exchange screen: the current ExchangeRateBean, the exchange result, and an
 * error string.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.ExchangeRateBean;
import com.norberen.wlgmall.bean.HttpResult;

/**
 * 乐分兑换乐币
 */
public interface ExchangeView {

    void onExchangeRateResult(HttpResult<ExchangeRateBean> result);

    void onExchangeDone(HttpResult result);

    void showError(String error);
}
