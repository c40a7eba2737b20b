/*
 * Loads a product's price trend, chart list and detail, adds a share to the cart and submits a
 * settlement, handing each server reply to the page unchanged. Every public method goes through
 * the private request helper. That helper runs the call on an io thread, delivers the reply on the
 * main thread and registers the subscription with the base class. Network failures reach the page
 * through showError with the exception message. Server codes are not checked here, so the page
 * must check them.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.ClientApplication;
import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.ChartBean;
import com.norberen.wlgmall.bean.ChartListBean;
import com.norberen.wlgmall.bean.GoodsDetailBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.GoodsDetailTrendPresenter;
import com.norberen.wlgmall.ui.view.GoodsDetailTrendView;
import com.norberen.wlgmall.utils.SettingUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商品走势：结果原样交给页面，网络失败走showError
 */
public class GoodsDetailTrendPresenterImpl extends BasePresenterImpl implements GoodsDetailTrendPresenter {

    private GoodsDetailTrendView view;
    private ApiService service;

    public GoodsDetailTrendPresenterImpl(GoodsDetailTrendView view) {
        this.view = view;
        // Built once per presenter from the manager's noCache client and shared by all five
        // requests.
        service = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void getTrendData(String proId) {
        request(service.getTrendData(proId), new Action1<HttpResult<List<ChartBean>>>() {
            @Override
            public void call(HttpResult<List<ChartBean>> result) {
                view.onTrendDataLoaded(result);
            }
        });
    }

    @Override
    public void getChartList(String proId) {
        request(service.getChartList(proId), new Action1<HttpResult<List<ChartListBean>>>() {
            @Override
            public void call(HttpResult<List<ChartListBean>> result) {
                view.onChartListLoaded(result);
            }
        });
    }

    @Override
    public void getGoodsDetail(String proId, String token) {
        request(service.getGoodsDetail(proId, token), new Action1<HttpResult<GoodsDetailBean>>() {
            @Override
            public void call(HttpResult<GoodsDetailBean> result) {
                view.onGoodsDetailLoaded(result);
            }
        });
    }

    @Override
    public void addToCart(String proId, String num, int proRecordId, String token) {
        request(service.addToCart(proId, num, proRecordId, token), new Action1<HttpResult<AddCartResultBean>>() {
            @Override
            public void call(HttpResult<AddCartResultBean> result) {
                view.onAddCartResult(result);
            }
        });
    }

    @Override
    public void settle(String json) {
        // settle reads the token from stored settings itself, whereas getGoodsDetail and addToCart
        // take it from the caller.
        String token = SettingUtils.getUserToken(ClientApplication.getContext());
        request(service.submitSettlement(token, json), new Action1<HttpResult>() {
            @Override
            public void call(HttpResult result) {
                view.onSettleResult(result);
            }
        });
    }

    @Override
    public void detachView() {
        // Hands off to the base class's unsubcrible, which holds every subscription that request
        // registered.
        unsubcrible();
    }

    /**
     * Subscribes on the io scheduler and observes on the Android main thread, so both onResult and
     * the error handler run on the main thread and may touch views.
     */
    private <T> void request(Observable<T> observable, Action1<T> onResult) {
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // If the exception carries no message, showError receives null.
                        view.showError(e.getMessage());
                    }
                }));
    }
}
