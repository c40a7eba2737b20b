/*
 * Presenter contract to resend a code, register with a code, write the entered registration
 * details, and save user info. It does not extend BasePresenter.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.bean.UserInfo;

public interface RegistConfirmPresenter {

    void reSendAuthCode();

    void register(String authCode);

    void writeRegInfo(String ophone, String password, String nickname, String percentageValue, String login_code, String auth_code);

    void saveUserInfo(UserInfo bean);
}
