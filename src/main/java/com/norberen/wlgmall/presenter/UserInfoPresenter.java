/*
 * Profile screen: load the user's info and submit edits as JSON.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 个人资料</p>
 */
public interface UserInfoPresenter {

    void getUserInfo();

    /**
     * json为SubmitUserInfoBean
     */
    void submitUserInfo(String json);

    void detachView();
}
