/*
 * Presenter contract with two password-change calls: one takes new and old passwords, the other a
 * password and token.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

public interface ChangePwdPresenter extends BasePresenter {

    void changePwd(String ophone, String newPwd, String oldPwd);

    void changeByOld(String ophone, String password, String token);
}
