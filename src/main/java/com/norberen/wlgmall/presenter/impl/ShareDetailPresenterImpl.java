/*
 * Loads one share post by id, with no token, and gives the whole result to showShareDetail. Any
 * network error goes to showError, prefixed with a fixed label and followed by the exception
 * message. The base class's addSubscription holds the subscription, and detachView calls
 * unsubcrible.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.ShareDetailBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.ShareDetailPresenter;
import com.norberen.wlgmall.ui.view.ShareDetailView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 晒单详情</p>
 */
public class ShareDetailPresenterImpl extends BasePresenterImpl implements ShareDetailPresenter {

    private final ShareDetailView view;

    public ShareDetailPresenterImpl(ShareDetailView view) {
        this.view = view;
    }

    @Override
    public void loadShareDetail(String shareId) {
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getShareDetail(shareId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<ShareDetailBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() can be null, and in that case string concatenation appends
                        // the text "null".
                        view.showError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<ShareDetailBean> result) {
                        // A failure code from the server also arrives here, because only transport
                        // errors go to onError.
                        view.showShareDetail(result);
                    }
                }));
    }

    @Override
    public void detachView() {
        unsubcrible();
    }
}
