/*
 * Sign-up contract: register submits the details and triggers an SMS code, resendAuthCode repeats
 * it, verifyAuthCode completes sign-up, and saveLoginUser keeps the returned user.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.bean.LoginUserBean;

/**
 * <p>Description: 注册：发送并校验短信验证码</p>
 */
public interface AuthCodePresenter {

    /**
     * 提交注册信息并发送验证码（密码已加密，sign为请求签名）
     */
    void register(String phone, String channel, String encryptedPwd, String sign);

    /**
     * 重新发送验证码
     */
    void resendAuthCode();

    /**
     * 校验验证码，完成注册
     */
    void verifyAuthCode(String code);

    /**
     * 保存注册后登录的用户
     */
    void saveLoginUser(LoginUserBean user);

    void destroy();
}
