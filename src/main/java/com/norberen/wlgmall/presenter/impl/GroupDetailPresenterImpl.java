/*
 * Loads a circle product's detail, adds a share of it to the cart and submits a settlement,
 * passing each server reply to the view unchanged. All three calls go through the private request
 * helper. That helper runs the call on an io thread, delivers on the main thread and registers it
 * with the base class for detachView to cancel. The user token is read from settings through the
 * stored context on each call rather than passed in. Network failures reach the view's onError
 * with a prefixed message.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.GroupDetail;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.GroupDetailPresenter;
import com.norberen.wlgmall.ui.view.GroupDetailView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 夺宝圈商品详情：加载详情，份额加入购物车，提交结算</p>
 */
public class GroupDetailPresenterImpl extends BasePresenterImpl implements GroupDetailPresenter {

    private final Context context;
    private final GroupDetailView view;
    /**
     * Initialised with the field, before the constructor body runs, and shared by every request.
     */
    private final ApiService api = RetrofitManager.getInstance().noCache().create(ApiService.class);

    public GroupDetailPresenterImpl(Context context, GroupDetailView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getGroupDetail(String proId) {
        request(api.getCircleDetail(proId), new Action1<HttpResult<GroupDetail>>() {
            @Override
            public void call(HttpResult<GroupDetail> result) {
                view.onGroupDetailLoaded(result);
            }
        });
    }

    @Override
    public void addToCart(String proId, String amount, String proRecordId, String buyType, String shipWay) {
        // The token is read each time this is called, so the request carries whatever token
        // settings hold at that moment.
        request(api.addCircleToCart(SettingUtils.getUserToken(context), proId, amount, proRecordId, buyType, shipWay),
                new Action1<HttpResult<AddCartResultBean>>() {
                    @Override
                    public void call(HttpResult<AddCartResultBean> result) {
                        view.onAddCartResult(result);
                    }
                });
    }

    @Override
    public void submitSettlement(String json) {
        request(api.submitSettlement(SettingUtils.getUserToken(context), json), new Action1<HttpResult>() {
            @Override
            public void call(HttpResult result) {
                view.onSettlementResult(result);
            }
        });
    }

    /**
     * 在io线程请求，回到主线程交给界面；网络失败走onError
     */
    private <T> void request(Observable<T> observable, final Action1<T> onResult) {
        // The Subscriber form lets onError prefix the exception message. onCompleted needs no work
        // because each reply is handled in onNext.
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(T result) {
                        // Forwards each emitted reply to the caller's handler, already on the main
                        // thread.
                        onResult.call(result);
                    }
                }));
    }

    @Override
    public void detachView() {
        unsubcrible();
    }
}
