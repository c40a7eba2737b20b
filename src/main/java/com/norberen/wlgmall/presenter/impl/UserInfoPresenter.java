package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.UserPresenter;
import com.norberen.wlgmall.ui.view.UserView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 我的：用户信息、余额、订单数，领取幸运值奖励</p>
 */
public class UserInfoPresenter extends BasePresenterImpl implements UserPresenter {

    private final UserView view;

    public UserInfoPresenter(Context context, UserView view) {
        this.view = view;
    }

    @Override
    public void getUserInfo(String token) {
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getUserHome(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<LoginUserBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<LoginUserBean> result) {
                        view.showUserInfo(result);
                    }
                }));
    }

    /**
     * 领取后重新加载用户信息；领取不成时提示原因（登录失效时重新加载会转去登录）
     */
    @Override
    public void getLuckyPoint(String token) {
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getLuckyPoint(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        if (result.code != 1 && result.code != -2) {
                            view.showError(result.msg);
                        }
                        view.refreshUserInfo();
                    }
                }));
    }

    @Override
    public void detach() {
        unsubcrible();
    }
}
