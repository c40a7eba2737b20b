/*
 * Fetches the user's lefen balance and submits lefen transfers, both authenticated with the token
 * read from SettingUtils at call time. Each request runs on an io thread, returns on the main
 * thread and passes the whole HttpResult to the view, so checking result codes is the view's job.
 * Any network failure is reduced to one fixed message, and the exception details are dropped.
 * detach releases the collected subscriptions through unsubcrible.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.TransferPresenter;
import com.norberen.wlgmall.ui.view.TransferView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 乐分转账：取乐分余额、转账，结果整个交给界面
 */
public class TransferPresenterImpl extends BasePresenterImpl implements TransferPresenter {
    private Context mContext;
    private TransferView mView;

    public TransferPresenterImpl(Context context, TransferView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void loadBalance() {
        addSubscription(RetrofitManager.getInstance().noCache()
                .create(ApiService.class)
                .getLefenBalance(SettingUtils.getUserToken(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both requests use the same text, so the message alone does not tell the
                        // view which request failed.
                        mView.onError("网络出错，请稍后再试");
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        mView.onBalanceLoaded(result);
                    }
                }));
    }

    @Override
    public void transfer(String lefen, String pwd, String receiver) {
        addSubscription(RetrofitManager.getInstance().noCache()
                .create(ApiService.class)
                .transferLefen(SettingUtils.getUserToken(mContext), lefen, pwd, receiver)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError("网络出错，请稍后再试");
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        mView.onTransferResult(result);
                    }
                }));
    }

    @Override
    public void detach() {
        unsubcrible();
    }
}
