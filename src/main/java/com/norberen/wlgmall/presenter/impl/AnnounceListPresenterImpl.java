/*
 * Pages through the latest-announcement list. loadAnnounceList asks for page 1, and
 * loadMoreAnnounceList asks for pageNo + 1. pageNo only changes when a response has code 1, so a
 * failed page is requested again on the next call. Both go through request, which runs on the io
 * scheduler, delivers on the main thread and sends throwables to onError. The service is created
 * once, in the constructor.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.AnnounceListPresenter;
import com.norberen.wlgmall.ui.view.AnnounceListView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 最新揭晓：结果原样交给页面，网络失败走onError。记住已加载到的页
 */
public class AnnounceListPresenterImpl extends BasePresenterImpl implements AnnounceListPresenter {

    private AnnounceListView view;
    private ApiService service;
    /**
     * Last page loaded with code 1; it is 0 until the first success, so a load-more before any
     * refresh requests page 1.
     */
    private int pageNo;

    public AnnounceListPresenterImpl(AnnounceListView view) {
        this.view = view;
        service = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void loadAnnounceList() {
        request(service.getAnnounceList(1), new Action1<HttpResult<AnnounceListBean>>() {
            @Override
            public void call(HttpResult<AnnounceListBean> result) {
                if (result.code == 1) {
                    // Set to 1 rather than incremented, so a refresh restarts paging wherever it
                    // was.
                    pageNo = 1;
                }
                // Passed on regardless of code, so a failed first page still reaches the view.
                view.showAnnounceList(result);
            }
        });
    }

    @Override
    public void loadMoreAnnounceList() {
        request(service.getAnnounceList(pageNo + 1), new Action1<HttpResult<AnnounceListBean>>() {
            @Override
            public void call(HttpResult<AnnounceListBean> result) {
                if (result.code == 1) {
                    // Incremented rather than read from the response: at 2 the request is for page
                    // 3, and success moves the counter to 3.
                    pageNo++;
                }
                view.showMoreAnnounceList(result);
            }
        });
    }

    @Override
    public void destroy() {
        unsubcrible();
    }

    /**
     * Shared wiring for both loads; the throwable's message, which may be null, goes to onError.
     */
    private void request(Observable<HttpResult<AnnounceListBean>> observable, Action1<HttpResult<AnnounceListBean>> onResult) {
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.onError(e.getMessage());
                    }
                }));
    }
}
