/*
 * sendAuthCode and verifyAuthCode handle the old number, and sendRebindCode and verifyRebindCode
 * handle the new one, in that order.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 修改手机号：先验证原手机号，再绑定新手机号</p>
 */
public interface PhonePresenter {

    void sendAuthCode(String oldPhone);

    void verifyAuthCode(String phone, String code);

    void sendRebindCode(String newPhone);

    void verifyRebindCode(String phone, String code);
}
