/*
 * Backs the withdrawal screen with two network calls that follow one pattern: getData loads the
 * user's withdrawal info and doWithDraw submits a withdrawal request, each using the token read
 * from settings at call time. Both show progress when subscribed, switch results to the main
 * thread, hide progress on any outcome and pass the response or error text to the IWithDrawView.
 * Each subscription is passed to the inherited addSubscription. The two calls are independent, so
 * nothing in this class orders them.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.WithDrawBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.UserWithdrawPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import android.app.Activity;
import com.norberen.wlgmall.view.iview.IWithDrawView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class UserWithdrawPresenterImpl extends BasePresenterImpl implements UserWithdrawPresenter {
    private Activity mContext;
    private IWithDrawView mIview;

    public UserWithdrawPresenterImpl(Activity userWithdrawDepositActivity, IWithDrawView iWithDrawView) {
        this.mContext = userWithdrawDepositActivity;
        this.mIview = iWithDrawView;
    }

    @Override
    public void getData() {
        String token = SettingUtils.getUserToken(mContext);
        Subscription subscription = RetrofitManager.getInstance().noCache()
                .create(UserApi.class)
                .getUserWithDrawInfo(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<WithDrawBean>>() {
                    @Override
                    public void onCompleted() {
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<WithDrawBean> withDrawBeanHttpResult) {
                        mIview.hideProgress();
                        mIview.showView(withDrawBeanHttpResult);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void doWithDraw(String withDraw,int bid,int type) {
        String token = SettingUtils.getUserToken(mContext);
        Subscription subscription = RetrofitManager.getInstance().noCache()
                .create(UserApi.class)
                .doWithDraw(token,bid,withDraw,type)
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
                        mIview.hideProgress();
                        // Unlike getData, the error text here is e.toString(), which puts the
                        // exception class name before its message, so the view never receives a
                        // null string.
                        mIview.showErrorMessage(e.toString());
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        mIview.hideProgress();
                        mIview.showWithDrawResult(httpResult);
                    }
                });
        addSubscription(subscription);
    }
}
