/*
 * Loads and submits the logged-in user's profile through UserApi, reading the token from
 * SettingUtils on each call. Both requests run on an io thread and hand the raw HttpResult to the
 * view on the main thread. A load failure goes to view.onLoadError. detachView releases the
 * subscriptions through unsubcrible.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfoBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.UserInfoPresenter;
import com.norberen.wlgmall.ui.view.UserInfoView;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 个人资料：加载与提交</p>
 */
public class UserInfoPresenterImpl extends BasePresenterImpl implements UserInfoPresenter {

    private final Context context;
    private final UserInfoView view;

    public UserInfoPresenterImpl(Context context, UserInfoView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getUserInfo() {
        // The reply code is not checked, so onUserInfoLoaded also receives failures reported by
        // the server.
        addSubscription(RetrofitManager.getInstance().noCache().create(UserApi.class)
                .getUserInfo(SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<UserInfoBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<UserInfoBean> result) {
                        view.onUserInfoLoaded(result);
                    }
                }));
    }

    @Override
    public void submitUserInfo(String json) {
        // The JSON travels as one string. It is neither built nor validated here.
        addSubscription(RetrofitManager.getInstance().noCache().create(UserApi.class)
                .changeUserInfo(SettingUtils.getUserToken(context), json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 提交失败不换成加载失败的界面，只提示
                        ToastUtil.show(context, "网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // The reply code is left for the view to judge.
                        view.onSubmitResult(result);
                    }
                }));
    }

    @Override
    public void detachView() {
        unsubcrible();
    }
}
