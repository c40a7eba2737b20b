/*
 * Pages through the prize orders of one type and keeps the ids of every loaded order in orderIds,
 * in the order they were received. That list mirrors the rows the view shows. When confirming
 * receipt or cancelling a share succeeds, position turns the order id into its row index for the
 * view and drops the id, so later indexes stay aligned. All requests share one
 * CompositeSubscription and one error handler. pageNo, hasNext and orderIds change only when the
 * server answers with code 1.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.OrderListBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.OrderPresenter;
import com.norberen.wlgmall.ui.view.OrderView;
import com.norberen.wlgmall.utils.SettingUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 奖品订单：分页加载某一类订单。记下已加载订单的id，确认收货、放弃晒单成功后
 * 把该订单在列表中的位置交给界面，并从记录中去掉它。
 */
public class OrderPresenterImpl implements OrderPresenter {

    private Context context;
    private OrderView view;
    private ApiService api;
    /**
     * After detach unsubscribes this composite, RxJava 1 unsubscribes any subscription added later
     * straight away, so the presenter cannot be reused after detach.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private int orderType;
    /**
     * This is the last page the server returned successfully. loadMoreOrders asks for pageNo + 1
     * and increments it only on success, so a failed page is requested again next time.
     */
    private int pageNo = 1;
    /**
     * This starts false, so loadMoreOrders does nothing until a first page has loaded successfully
     * and reported more data.
     */
    private boolean hasNext;
    private List<Integer> orderIds = new ArrayList<>();
    /**
     * A single handler is shared by every request, so any network failure reaches the view as the
     * same onError message, whichever call failed.
     */
    private Action1<Throwable> onFailure = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            view.onError("网络连接失败，请稍后重试");
        }
    };

    public OrderPresenterImpl(Context context, OrderView view) {
        this.context = context;
        this.view = view;
        api = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void loadOrders(int orderType) {
        // The type is saved even if the request fails, and loadMoreOrders uses it for its later
        // pages.
        this.orderType = orderType;
        subscriptions.add(api.getOrderList(orderType, 1, SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<OrderListBean>>() {
                    @Override
                    public void call(HttpResult<OrderListBean> result) {
                        // Page number and ids are reset only on success. If the reload fails, the
                        // earlier ids and page stay as they were.
                        if (result.code == 1) {
                            pageNo = 1;
                            orderIds.clear();
                            // clear must run before keep; otherwise ids from the old list would
                            // stay in front, and every row index would be shifted.
                            keep(result.data);
                        }
                        view.onOrderListResult(result);
                    }
                }, onFailure));
    }

    @Override
    public void loadMoreOrders() {
        if (!hasNext) {
            return;
        }
        subscriptions.add(api.getOrderList(orderType, pageNo + 1, SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<OrderListBean>>() {
                    @Override
                    public void call(HttpResult<OrderListBean> result) {
                        if (result.code == 1) {
                            pageNo++;
                            keep(result.data);
                        }
                        view.onMoreOrderListResult(result);
                    }
                }, onFailure));
    }

    /**
     * This sets hasNext from the page, then appends its order ids. A null result list updates only
     * hasNext.
     */
    private void keep(OrderListBean page) {
        hasNext = page.isHasNext;
        if (page.result != null) {
            for (OrderListBean.ResultBean order : page.result) {
                orderIds.add(order.id);
            }
        }
    }

    @Override
    public void confirmReceive(final int orderId, int goodsId, int status) {
        subscriptions.add(api.confirmReceive(orderId, goodsId, status, SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult result) {
                        view.onConfirmReceiveResult(result, position(result, orderId));
                    }
                }, onFailure));
    }

    @Override
    public void cancelShare(final int orderId, int shareId) {
        subscriptions.add(api.cancelShare(orderId, shareId, SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult result) {
                        view.onCancelShareResult(result, position(result, orderId));
                    }
                }, onFailure));
    }

    /**
     * 订单在已加载列表中的位置；成功时界面会移除该项，这里同样移除
     */
    private int position(HttpResult result, int orderId) {
        // orderId is boxed to Integer here, so indexOf compares by value and returns -1 when the
        // order is not among the loaded ones.
        int position = orderIds.indexOf(orderId);
        if (result.code == 1 && position >= 0) {
            // position is an int, so this calls remove(int index) and not remove(Object). For
            // example, with ids [11, 15, 20], a successful confirm of 15 returns 1 and leaves [11,
            // 20].
            orderIds.remove(position);
        }
        return position;
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }
}
