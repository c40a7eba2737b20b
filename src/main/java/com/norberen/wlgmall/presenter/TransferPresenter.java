package com.norberen.wlgmall.presenter;

/**
 * 乐分转账
 */
public interface TransferPresenter {

    void loadBalance();

    /**
     * @param pwd 加密后的登录密码
     * @param receiver 收款人手机号
     */
    void transfer(String lefen, String pwd, String receiver);

    void detach();
}
