/*
 * Backs the add-bank-card screen: getBankCardInfo fetches existing card details, and addBankCard
 * submits a new card as a JSON string. Both requests carry the stored user token, run on the IO
 * scheduler, report on the main thread and are registered through addSubscription, so destroy can
 * cancel them together. The view receives each result unchanged. Network errors are turned into an
 * onError message.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.BankCardInfo;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.BankCardPresenter2;
import com.norberen.wlgmall.ui.view.BankCardView2;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 添加银行卡；已有银行卡时持卡人姓名和身份证号沿用</p>
 */
public class BankCardPresenterImpl2 extends BasePresenterImpl implements BankCardPresenter2 {

    private final Context context;
    private final BankCardView2 view;

    public BankCardPresenterImpl2(Context context, BankCardView2 view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getBankCardInfo() {
        // Each method builds its own ApiService proxy, and no request state is kept between the
        // two calls.
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getBankCardInfo(SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<BankCardInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<BankCardInfo> result) {
                        // The view receives the raw result and has to check its code before using
                        // the card info.
                        view.onLoadResult(result);
                    }
                }));
    }

    @Override
    public void addBankCard(String json) {
        // The card data is forwarded exactly as the caller built it, with no validation or
        // encoding here, so the JSON must already match what the endpoint expects.
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .addBankCard(SettingUtils.getUserToken(context), json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // Both accepted and rejected submissions come through here, so onAddResult
                        // has to inspect the code.
                        view.onAddResult(result);
                    }
                }));
    }

    /**
     * Call this when the screen goes away, so pending replies do not call back into it.
     */
    @Override
    public void destroy() {
        unsubcrible();
    }
}
