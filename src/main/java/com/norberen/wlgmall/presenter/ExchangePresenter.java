package com.norberen.wlgmall.presenter;

/**
 * 乐分兑换乐币
 */
public interface ExchangePresenter {

    void getExchangeRate();

    /**
     * @param lebi 要兑换的乐币个数
     */
    void exchange(String lebi);
}
