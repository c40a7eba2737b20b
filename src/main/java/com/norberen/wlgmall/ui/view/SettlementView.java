/*
 * Callbacks for the settlement center: the user's info, the settlement details, the payment
 * result, and an error message.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.SettlementBean;

/**
 * <p>Description: 结算中心</p>
 */
public interface SettlementView {

    void onUserInfoResult(HttpResult<LoginUserBean> result);

    void onSettlementResult(HttpResult<SettlementBean> result);

    void onPayResult(HttpResult result);

    void showError(String msg);
}
