/*
 * Backs the goods detail page: loading the goods, adding it to the cart, submitting a settlement
 * and toggling the follow state. One ApiService proxy from the constructor serves all four calls.
 * Each call goes through request(), which runs it on the IO scheduler, delivers on the main
 * thread, registers it for destroy and sends exceptions to showError. Most replies reach the view
 * unchanged, but changeConcern reduces its reply to a single number.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.GoodsDetailBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.GoodsDetailPresenter;
import com.norberen.wlgmall.ui.view.GoodsDetailView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商品详情：结果原样交给页面（关注只交新状态，失败为-1），网络失败走showError
 */
public class GoodsDetailPresenterImpl extends BasePresenterImpl implements GoodsDetailPresenter {

    private Context context;
    private GoodsDetailView view;
    private ApiService service;

    public GoodsDetailPresenterImpl(Context context, GoodsDetailView view) {
        this.context = context;
        this.view = view;
        service = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void getGoodsDetail(String proId, String token) {
        // The token comes from the caller here, while submitSettlement reads it from settings.
        request(service.getGoodsDetail(proId, token), new Action1<HttpResult<GoodsDetailBean>>() {
            @Override
            public void call(HttpResult<GoodsDetailBean> result) {
                view.onGoodsDetailResult(result);
            }
        });
    }

    @Override
    public void addToCart(String proId, String amount, int proRecordId, String token) {
        // amount is passed on as a string without any check.
        request(service.addToCart(proId, amount, proRecordId, token), new Action1<HttpResult<AddCartResultBean>>() {
            @Override
            public void call(HttpResult<AddCartResultBean> result) {
                view.onAddCartResult(result);
            }
        });
    }

    @Override
    public void submitSettlement(String json) {
        // The settlement payload is a JSON string built by the caller.
        request(service.submitSettlement(SettingUtils.getUserToken(context), json), new Action1<HttpResult>() {
            @Override
            public void call(HttpResult result) {
                view.onSettlementResult(result);
            }
        });
    }

    @Override
    public void changeConcern(String proId, String token) {
        request(service.changeConcern(proId, token), new Action1<HttpResult<Integer>>() {
            @Override
            public void call(HttpResult<Integer> result) {
                // A reply with code 1 and data 0 gives 0. A reply with any other code gives -1
                // whatever its data holds.
                view.onConcernResult(result.code == 1 ? result.data : -1);
            }
        });
    }

    @Override
    public void destroy() {
        unsubcrible();
    }

    /**
     * Only exceptions reach showError, while replies carrying a failure code arrive through the
     * normal callback.
     */
    private <T> void request(Observable<T> observable, Action1<T> onResult) {
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.showError(e.getMessage());
                    }
                }));
    }
}
