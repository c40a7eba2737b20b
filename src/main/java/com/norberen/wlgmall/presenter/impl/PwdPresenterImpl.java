/*
 * Sends one of two password requests and returns the result to the view. changePwdByOld calls the
 * resetPwd endpoint with the login token and three passwords. resetPwd calls updatePwd with a user
 * name and two passwords and sends no token. Both go through request, whose byOld flag chooses
 * between onPwdChangeResult and onPwdResetResult. The base class's addSubscription holds the
 * subscriptions, and detach calls unsubcrible.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.ClientApplication;
import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.PwdPresenter;
import com.norberen.wlgmall.ui.view.PwdView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 修改密码（已登录，凭原密码）与重置密码（忘记密码时，手机号已验证）</p>
 */
public class PwdPresenterImpl extends BasePresenterImpl implements PwdPresenter {

    private final PwdView view;

    public PwdPresenterImpl(PwdView view) {
        this.view = view;
    }

    @Override
    public void changePwdByOld(String oldPwd, String newPwd, String newPwdAgain) {
        request(RetrofitManager.getInstance().noCache().create(UserApi.class)
                .resetPwd(SettingUtils.getUserToken(ClientApplication.getContext()), oldPwd, newPwd, newPwdAgain), true);
    }

    @Override
    public void resetPwd(String userName, String pwd, String pwdAgain) {
        request(RetrofitManager.getInstance().noCache().create(UserApi.class)
                .updatePwd(userName, pwd, pwdAgain), false);
    }

    private void request(Observable<HttpResult> observable, final boolean byOld) {
        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both request kinds share this failure path, so the view cannot tell from
                        // it which request failed.
                        view.onRequestFailed("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // byOld is fixed by the public method that was called: true for
                        // changePwdByOld and false for resetPwd.
                        if (byOld) {
                            view.onPwdChangeResult(result);
                        } else {
                            view.onPwdResetResult(result);
                        }
                    }
                }));
    }

    @Override
    public void detach() {
        unsubcrible();
    }
}
