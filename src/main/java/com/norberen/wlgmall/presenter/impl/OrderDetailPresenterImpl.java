/*
 * Loads the detail of one prize order from an address id, an order id and the user's token. Only
 * one request is held at a time, in subscription. Each load cancels the previous request first, so
 * a slower earlier response cannot overwrite a newer one in the view. Results go unchanged to
 * showOrderDetail, and any error shows a fixed network message.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.OrderDetailBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.OrderDetailPresenter;
import com.norberen.wlgmall.ui.view.OrderDetailView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 订单详情
 */
public class OrderDetailPresenterImpl implements OrderDetailPresenter {

    private Context context;
    private OrderDetailView view;
    private Subscription subscription;

    public OrderDetailPresenterImpl(Context context, OrderDetailView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * @param addressInfo 订单的收货地址id
     * @param postId      奖品订单id
     */
    @Override
    public void loadOrderDetail(String addressInfo, String postId) {
        // This cancels a request that is still running, so only the latest call reports back. On
        // the first call subscription is null and destroy does nothing.
        destroy();
        subscription = RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getOrderDetail(addressInfo, postId, SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<OrderDetailBean>>() {
                    @Override
                    public void call(HttpResult<OrderDetailBean> result) {
                        view.showOrderDetail(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showError("网络连接失败，请稍后重试");
                    }
                });
    }

    @Override
    public void destroy() {
        // The field stays null until the first load. Unsubscribing a subscription that has already
        // finished has no effect in RxJava, so destroy can be called more than once.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
