/*
 * Submits the recharge account for a virtual-goods order and reports through a single view
 * callback, onSubmitResult, for server replies and network failures alike. submit runs the request
 * on the io scheduler and delivers on the main thread. A network error is turned into a locally
 * built HttpResult with code -1, so the view only has to check the code. Only the latest
 * subscription is kept, and detachView cancels it.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.VirtualGoodsAddressPresenter;
import com.norberen.wlgmall.ui.view.VirtualGoodsAddressView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 虚拟商品（话费、Q币）的充值账号。界面没有出错回调，网络出错时交给它一个code为-1的结果。
 */
public class VirtualGoodsAddressPresenterImpl implements VirtualGoodsAddressPresenter {

    private Context context;
    private VirtualGoodsAddressView view;
    /**
     * Holds only the most recent request. A second submit overwrites the first reference, so
     * detachView then cancels only the second request.
     */
    private Subscription subscription;

    public VirtualGoodsAddressPresenterImpl(Context context, VirtualGoodsAddressView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void submit(String postId, String account) {
        // A new ApiService is created on each call. The token is read at call time and passed
        // after postId and account.
        subscription = RetrofitManager.getInstance().noCache().create(ApiService.class)
                .submitVirtualAddress(postId, account, SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult result) {
                        view.onSubmitResult(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Built locally so the view needs no separate error path. Only code and
                        // msg are set; every other field keeps its default.
                        HttpResult result = new HttpResult();
                        result.code = -1;
                        result.msg = "网络连接失败，请稍后重试";
                        view.onSubmitResult(result);
                    }
                });
    }

    @Override
    public void detachView() {
        // Stays null until submit is first called, so detaching before any submit does nothing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
