/*
 * Requests the full notice list and passes the server reply to the view unchanged, while a network
 * failure becomes view.showError with the exception message. init must run before requestNotices,
 * because init builds the ApiService that requestNotices uses and the field is null until then.
 * Each request is registered through addSubscription so that destroy's call to unsubcrible covers
 * it.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.NoticeBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.SystemNoticePresenter;
import com.norberen.wlgmall.ui.view.SystemNoticeView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 系统公告列表：结果原样交给页面，网络失败走showError
 */
public class SystemNoticePresenterImpl extends BasePresenterImpl implements SystemNoticePresenter {

    /**
     * 0：全部类型的公告
     */
    private static final int TYPE_ALL = 0;

    private SystemNoticeView view;
    private ApiService service;

    public SystemNoticePresenterImpl(Context context, SystemNoticeView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // Built from the shared RetrofitManager instance with noCache.
        service = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void requestNotices() {
        // The call runs on an io thread and both callbacks run on the main thread, where the view
        // can be touched. TYPE_ALL (0) asks for every notice type.
        addSubscription(service.getSystemNotices(TYPE_ALL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<List<NoticeBean>>>() {
                    @Override
                    public void call(HttpResult<List<NoticeBean>> result) {
                        view.showNotices(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // The message can be null when the throwable carries none, and it is
                        // passed on as is.
                        view.showError(e.getMessage());
                    }
                }));
    }

    @Override
    public void destroy() {
        unsubcrible();
    }
}
