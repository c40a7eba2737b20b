/*
 * Sends one check request for a phone number and passes the raw result to the registration view,
 * which decides what it means, with progress shown while the request runs.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.api.SignInApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.RegistPresenter;
import android.app.Activity;
import com.norberen.wlgmall.view.iview.IRegistView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 注册：presenter
 */

public class RegistPresenterImpl extends BasePresenterImpl implements RegistPresenter {
    private Activity mContext;
    private IRegistView mIview;


    public RegistPresenterImpl(Activity context, IRegistView iview) {
        this.mContext = context;
        this.mIview = iview;
    }


    /**
     * Progress appears on subscription, on the main thread because of the second subscribeOn, and
     * is hidden on each outcome. After a successful response, hideProgress runs twice: once in
     * onNext and again in onCompleted.
     */
    @Override
    public void checkUser(String phoneNum) {

        Subscription subscribe = RetrofitManager.getInstance().noCache().create(SignInApi.class)
                .checkUser(phoneNum)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.showErrorMessage(e.getMessage());
                        mIview.hideProgress();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        mIview.hideProgress();
                        mIview.onCheckFinished(httpResult);
                    }
                });
        addSubscription(subscribe);

    }

}
