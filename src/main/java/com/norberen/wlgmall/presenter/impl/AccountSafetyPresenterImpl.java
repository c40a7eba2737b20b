/*
 * Fetches the account safety status for the logged-in user and passes the result to the view. The
 * request carries the token from SettingUtils, runs on the io scheduler and reports on the main
 * thread. Transport errors become a prefixed message for onLoadError. The subscription is
 * registered with the base class so detachView can cancel it.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AccountSafetyStatus;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.AccountSafetyPresenter;
import com.norberen.wlgmall.ui.view.AccountSafetyView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 账户安全</p>
 */
public class AccountSafetyPresenterImpl extends BasePresenterImpl implements AccountSafetyPresenter {

    private final Context context;
    private final AccountSafetyView view;

    public AccountSafetyPresenterImpl(Context context, AccountSafetyView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadAccountSafetyStatus() {
        // A new service is created on each call, and the token is read at call time, not at
        // construction.
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getAccountSafety(SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<AccountSafetyStatus>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The text is the fixed prefix plus the throwable's message, which reads
                        // "null" when the exception carries none.
                        view.onLoadError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<AccountSafetyStatus> result) {
                        // The whole HttpResult is forwarded, including non-success codes, and the
                        // view decides what to show.
                        view.onStatusLoaded(result);
                    }
                }));
    }

    @Override
    public void detachView() {
        unsubcrible();
    }
}
