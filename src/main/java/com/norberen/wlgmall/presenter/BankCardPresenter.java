/*
 * Bank card list: load the cards, delete one, or make one the default, each by id.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 银行卡列表</p>
 */
public interface BankCardPresenter {

    void getBankCards();

    void deleteBankCard(String id);

    void setDefaultBankCard(String id);

    void detachView();
}
