package com.norberen.wlgmall.presenter;

import android.view.View;

import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.UserInfo;

/**
 * <p>Description: LoginPresenter</p>
 */

public interface LoginPresenter {

    /**
     * 获取用户信息
     * @param ophone 登录信息
     */
    void getLoginUser(String ophone);

    /**
     * 用户登录
     * @param ophone 登录信息
     * @param password 密码
     */
    void login(String ophone,String password);

    /**
     * 添加用户信息
     * @param bean 用户信息
     */
    void saveUserInfo(UserInfo bean);

    /**
     * 点击密码框的时候弹出历史登录信息框获取焦点
     * @param view edittext
     */
    void showPopWindow(View view);

    // ---- 商城登录页 ui.activity.LoginActivity（login的密码已加密）----

    /**
     * 保存登录的用户
     */
    void saveUser(LoginUserBean user);

    /**
     * 微信授权后用code换access_token
     */
    void requestWxLogin(String code);

    /**
     * 微信用户信息
     */
    void getWxUserInfo(String accessToken, String openId);

    /**
     * 三方登录：QQ的openid或微信的unionid
     */
    void thirdPartyLogin(String openId);

    void destroy();
}
