/*
 * Fetches the number of items in the user's cart for the main screen's badge. It sends the stored
 * token and passes the reply to onBadgeCountResult unchanged. The request runs on an io thread,
 * reports on the main thread and is registered with the base class.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.MainPresenter;
import com.norberen.wlgmall.ui.view.MainView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 主界面：加载购物车数量</p>
 */
public class MainPresenterImpl extends BasePresenterImpl implements MainPresenter {

    private final Context context;
    private final MainView view;

    public MainPresenterImpl(Context context, MainView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadCartCount() {
        // A new service is created for each call, and the token is read through the stored context
        // at call time.
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getCartCount(SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<Integer>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures get a prefix and go to onBadgeError, a view method separate
                        // from the success path, so the badge can handle its own errors.
                        view.onBadgeError("获取购物车数量失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<Integer> result) {
                        // The reply is passed on without checking its code, so the view must check
                        // it.
                        view.onBadgeCountResult(result);
                    }
                }));
    }
}
