/*
 * Drives the settlement page with three independent requests: the user's info, the pending
 * settlement, and a free order placed with a packet id. Each request runs on an IO thread,
 * delivers its whole HttpResult to its own view callback on the main thread, and is added to one
 * CompositeSubscription. All three share onFailure, so every network error shows the same message.
 * No order is enforced among the calls, and the view combines their results.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.SettlementBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.PayPresenter;
import com.norberen.wlgmall.ui.view.SettlementView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 结算中心：用户乐币、待结算商品，以及乐币足够时的直接下单
 */
public class SettlementPresenter implements PayPresenter {

    private Context context;
    private SettlementView view;
    /**
     * This is created once in the constructor and shared by all three requests.
     */
    private ApiService api;
    /**
     * detach unsubscribes this composite, and after that RxJava 1 cancels any newly added
     * subscription at once. A new presenter is needed after detach.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * This one handler serves every request, so the view cannot tell which call failed.
     */
    private Action1<Throwable> onFailure = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            view.showError("网络连接失败，请稍后重试");
        }
    };

    public SettlementPresenter(Context context, SettlementView view) {
        this.context = context;
        this.view = view;
        api = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void loadUserInfo() {
        // The token is read when the call is made, so the request always reflects the current
        // login.
        subscriptions.add(api.getUserInfo(SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<LoginUserBean>>() {
                    @Override
                    public void call(HttpResult<LoginUserBean> result) {
                        view.onUserInfoResult(result);
                    }
                }, onFailure));
    }

    @Override
    public void loadSettlement() {
        subscriptions.add(api.getSettlement(SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<SettlementBean>>() {
                    @Override
                    public void call(HttpResult<SettlementBean> result) {
                        view.onSettlementResult(result);
                    }
                }, onFailure));
    }

    @Override
    public void submitFreeOrder(String packetId) {
        // The packet id is passed to the server unchanged, and no check is made here.
        subscriptions.add(api.submitFreeOrder(packetId, SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult result) {
                        // The payment result is passed on without checking its code, so the view
                        // decides between success and failure.
                        view.onPayResult(result);
                    }
                }, onFailure));
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }
}
