/*
 * My page: load user info and claim the lucky-value reward, both by token.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 我的</p>
 */
public interface UserPresenter {

    void getUserInfo(String token);

    /**
     * 领取幸运值奖励
     */
    void getLuckyPoint(String token);

    void detach();
}
