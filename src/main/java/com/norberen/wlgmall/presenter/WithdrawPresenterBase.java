package com.norberen.wlgmall.presenter;

/**
 * 提现
 */
public interface WithdrawPresenterBase {

    void getWithdrawInfo();

    /**
     * @param bankId 银行卡id，提现到支付宝时为"0"
     * @param amount 提现金额（元）
     * @param type   1快速提现，2普通提现，3默认
     */
    void withdraw(String bankId, String amount, String type);

    void detachView();
}
