/*
 * Binds a third-party login to a phone account: call sendAuthCode first, then bindAccount with the
 * code and profile, then saveLoginUser to keep the returned user.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.bean.LoginUserBean;

/**
 * <p>Description: 三方登录绑定账号</p>
 */
public interface ThirdPartyLoginBindPresenter {

    /**
     * 发送验证码（密码已加密）
     */
    void sendAuthCode(String phone, String encryptedPwd);

    /**
     * 绑定账号：thirdPartyType 1 QQ，2 微信
     */
    void bindAccount(String phone, String encryptedPwd, String code, int thirdPartyType, String headPicture, String nickname);

    void saveLoginUser(LoginUserBean user);

    void detachView();
}
