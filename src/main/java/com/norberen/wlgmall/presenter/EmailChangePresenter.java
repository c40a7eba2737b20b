/*
 * Email binding: sendAuthCode mails a code, and bindEmail submits the address with it.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 绑定邮箱</p>
 */
public interface EmailChangePresenter {

    void sendAuthCode(String email);

    void bindEmail(String email, String code);
}
