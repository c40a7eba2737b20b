/*
 * Declares the contract alone: one status load and detachView.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 账户安全</p>
 */
public interface AccountSafetyPresenter {

    /**
     * 加载账户安全状态（银行卡、支付宝、邮箱）
     */
    void loadAccountSafetyStatus();

    void detachView();
}
