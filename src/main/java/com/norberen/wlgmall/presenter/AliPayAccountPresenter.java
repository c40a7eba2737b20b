/*
 * Contract only; implementations supply the save call and detachView.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 绑定支付宝</p>
 */
public interface AliPayAccountPresenter {

    /**
     * 保存支付宝账号和真实姓名
     */
    void saveAliPayAccount(String account, String realName);

    void detachView();
}
