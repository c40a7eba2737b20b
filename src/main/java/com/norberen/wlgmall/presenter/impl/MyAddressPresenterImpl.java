/*
 * Manages the user's delivery addresses: it loads the list, deletes an address, marks one as
 * default and confirms one for a prize order. Instead of extending BasePresenterImpl it keeps its
 * own CompositeSubscription, which destroy unsubscribes. Every request reads the token through the
 * stored context, runs on an io thread, reports on the main thread and shares one failure handler
 * that shows a fixed message. The list position given to delete and set-default is captured and
 * handed back with the reply.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.MyAddress;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.MyAddressPresenter;
import com.norberen.wlgmall.ui.view.MyAddressView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 收货地址：列表、删除、设为默认，以及为奖品订单选定地址；index原样交回界面
 */
public class MyAddressPresenterImpl implements MyAddressPresenter {

    private Context context;
    private MyAddressView view;
    private ApiService api;
    /**
     * Once destroy has unsubscribed a CompositeSubscription, anything added later is unsubscribed
     * at once, so the presenter cannot issue requests after destroy.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Shared by all four requests. The exception is not shown, so every network failure yields the
     * same message.
     */
    private Action1<Throwable> onFailure = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            view.showError("网络连接失败，请稍后重试");
        }
    };

    public MyAddressPresenterImpl(Context context, MyAddressView view) {
        this.context = context;
        this.view = view;
        api = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void loadAddressList() {
        subscriptions.add(api.getAddressList(SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyAddress>() {
                    @Override
                    public void call(MyAddress myAddress) {
                        // The list reply is a MyAddress bean, not wrapped in HttpResult like the
                        // other three replies.
                        view.showAddressList(myAddress);
                    }
                }, onFailure));
    }

    @Override
    public void deleteAddress(int addressId, final int index) {
        subscriptions.add(api.deleteAddress(addressId, SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult result) {
                        // index is final so the anonymous handler can capture it. It is returned
                        // as given and never checked against the list.
                        view.onDeleteResult(result, index);
                    }
                }, onFailure));
    }

    @Override
    public void setDefaultAddress(int addressId, final int index) {
        subscriptions.add(api.setDefaultAddress(addressId, SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult result) {
                        // The same captured index comes back with the set-default reply, so the
                        // view knows which row the result belongs to.
                        view.onSetDefaultResult(result, index);
                    }
                }, onFailure));
    }

    @Override
    public void confirmAddress(int addressId, int postId) {
        // No index is carried here; only the reply goes to onSelectResult.
        subscriptions.add(api.confirmAddress(addressId, postId, SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult result) {
                        view.onSelectResult(result);
                    }
                }, onFailure));
    }

    @Override
    public void destroy() {
        subscriptions.unsubscribe();
    }
}
