package com.norberen.wlgmall.presenter;

/**
 * Does not extend BasePresenter; checkUser is its only call.
 */
public interface RegistPresenter {


    /**
     * 注册时检查手机是否已被注册
     *
     * @param ophone 检查的手机号
     */
    void checkUser(String ophone);
}
