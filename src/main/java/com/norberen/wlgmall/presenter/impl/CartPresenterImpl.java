/*
 * Runs the shopping cart screen's three server calls: loading the cart list, deleting entries and
 * submitting items for settlement. One ApiService proxy is made in the constructor and shared by
 * all calls. Each subscription goes into one CompositeSubscription, so detach can cancel
 * everything still running. Successful replies go to the view unchanged, and every error path
 * shares the onFailure action, which shows one fixed message and drops the exception.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.CartBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.CartPresenter;
import com.norberen.wlgmall.ui.view.CartView;
import com.norberen.wlgmall.utils.SettingUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 购物车：结果原样交给界面，网络出错时回调onLoadError
 */
public class CartPresenterImpl implements CartPresenter {

    private Context context;
    private CartView view;
    private ApiService api;
    /**
     * Holds every request's subscription, so that a single unsubscribe can cancel all of them.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Shared by all three requests, so the view cannot tell which operation failed.
     */
    private Action1<Throwable> onFailure = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            view.onLoadError("网络连接失败，请稍后重试");
        }
    };

    public CartPresenterImpl(Context context, CartView view) {
        this.context = context;
        this.view = view;
        // Created once and reused, so every request from this presenter goes through the same
        // proxy.
        api = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void loadCart() {
        subscriptions.add(api.getCartList(SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<List<CartBean>>>() {
                    @Override
                    public void call(HttpResult<List<CartBean>> result) {
                        view.onCartLoaded(result);
                    }
                }, onFailure));
    }

    @Override
    public void deleteCart(String ids) {
        // The ids travel as one string and the caller joins several entries. Unlike the other two
        // calls, the token comes second here.
        subscriptions.add(api.deleteCart(ids, SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult result) {
                        view.onDeleteResult(result);
                    }
                }, onFailure));
    }

    @Override
    public void checkout(String json) {
        // The settlement payload is a JSON string built by the caller and forwarded untouched.
        subscriptions.add(api.submitSettlement(SettingUtils.getUserToken(context), json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult result) {
                        view.onCheckoutResult(result);
                    }
                }, onFailure));
    }

    @Override
    public void detach() {
        // After an RxJava CompositeSubscription has been unsubscribed, it cancels anything added
        // later straight away, so cart calls made after detach never complete.
        subscriptions.unsubscribe();
    }
}
