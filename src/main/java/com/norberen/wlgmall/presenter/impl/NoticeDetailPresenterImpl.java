/*
 * Fetches one system notice by id on an IO thread and delivers it on the main thread. The whole
 * HttpResult goes to showDetail without any check of its code, so the view decides whether it
 * succeeded. A thrown error passes only its message to showError. The subscription is handed to
 * the base class's addSubscription, and destroy calls unsubcrible.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.NoticeDetailBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.NoticeDetailPresenter;
import com.norberen.wlgmall.ui.view.NoticeDetailView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 公告详情：结果原样交给页面，网络失败走showError
 */
public class NoticeDetailPresenterImpl extends BasePresenterImpl implements NoticeDetailPresenter {

    private NoticeDetailView view;

    public NoticeDetailPresenterImpl(NoticeDetailView view) {
        this.view = view;
    }

    @Override
    public void loadNoticeDetail(int id) {
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getSystemNoticeDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<NoticeDetailBean>>() {
                    @Override
                    public void call(HttpResult<NoticeDetailBean> result) {
                        // Nothing here checks the server code, so failures the server reports also
                        // arrive here rather than in showError.
                        view.showDetail(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // getMessage() can return null for a Throwable created without a message,
                        // so the view may receive a null string.
                        view.showError(e.getMessage());
                    }
                }));
    }

    @Override
    public void destroy() {
        unsubcrible();
    }
}
