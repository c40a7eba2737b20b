/*
 * Add-card screen: fetch the holder of cards already bound, then submit a new card as JSON.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 添加银行卡</p>
 */
public interface BankCardPresenter2 {

    /**
     * 已绑定银行卡的持卡人
     */
    void getBankCardInfo();

    /**
     * 添加银行卡，json为BankCardInfo
     */
    void addBankCard(String json);

    void destroy();
}
