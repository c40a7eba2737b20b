/*
 * Backs the form for adding an invest record. initData fetches the platform list for the view to
 * offer, and addInvestItem submits the form with the stored token. Both calls run on an io thread
 * and report back on the main thread. Only addInvestItem shows progress and reads the reply code.
 * Network errors reach the view through showErrorMessage with the exception message.
 */
package com.norberen.wlgmall.presenter.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PlatformBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.UserInvestInfoInputPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.iview.IUserInvestInfoInputView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 录入一条投资记录：取合作平台列表，提交记录
 */
public class UserInvestInfoInputPresenterImpl extends BasePresenterImpl implements UserInvestInfoInputPresenter {
    private Activity mContext;
    private IUserInvestInfoInputView mIview;

    public UserInvestInfoInputPresenterImpl(Activity context, IUserInvestInfoInputView iview) {
        this.mContext = context;
        this.mIview = iview;
    }

    /**
     * 平台列表原样交给页面
     */
    @Override
    public void initData() {
        // No progress is shown, and the reply code is not checked here.
        Subscription subscription = RetrofitManager.getInstance().noCache()
                .create(UserApi.class)
                .getPlatformList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<ArrayList<PlatformBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<ArrayList<PlatformBean>> result) {
                        mIview.showPlatformData(result);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * code为1时SuccessAdd，否则提示服务器的msg
     */
    @Override
    public void addInvestItem(String name, String phone, String platform, String amount, String cycle, String date, String cycleCompany) {
        // The token is read once, before the request is built.
        String token = SettingUtils.getUserToken(mContext);
        // All seven form values are strings sent as typed, with no validation here.
        Subscription subscription = RetrofitManager.getInstance().noCache()
                .create(UserApi.class)
                .addInvestItem(token, name, phone, platform, amount, cycle, date, cycleCompany)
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
                        // A successful call reaches hideProgress twice, first in onNext and then
                        // here, so the view's hideProgress must cope with repeated calls.
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        mIview.hideProgress();
                        if (result.code == 1) {
                            mIview.SuccessAdd();
                        } else {
                            // If msg is null or empty, the fixed failure text is shown instead.
                            // For example, code 0 with msg null shows that text.
                            mIview.showErrorMessage(TextUtils.isEmpty(result.msg) ? "提交失败" : result.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }
}
