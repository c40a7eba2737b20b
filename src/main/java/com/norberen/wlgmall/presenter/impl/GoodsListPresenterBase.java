/*
 * Drives a paged product list shared by the record, past-record and share subclasses. Each
 * subclass supplies the request for one page, how to show a first page and how to append a later
 * one. refresh stores the query parameter and loads page 1, while loadMore asks for the page after
 * the last one that succeeded. The stored queryParam and pageNo tie these calls together, and
 * pageNo advances only when the server answers with code 1.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.GoodsListPresenter;
import com.norberen.wlgmall.ui.view.GoodsDetailListView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商品的分页列表：第一页交给show，后面的页交给append（都是拆开的bean）；
 * 服务器返回的错误和网络失败都走showError
 */
public abstract class GoodsListPresenterBase<T> extends BasePresenterImpl implements GoodsListPresenter {

    protected GoodsDetailListView view;
    protected ApiService service;
    /**
     * Set by setQueryParam or refresh and reused by loadMore; it stays 0 until one of them is
     * called.
     */
    private int queryParam;
    /**
     * Last page loaded successfully. It is 0 before any load, so a loadMore before any refresh
     * requests page 1 and shows it with show.
     */
    private int pageNo;

    protected GoodsListPresenterBase(GoodsDetailListView view) {
        this.view = view;
        service = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    /**
     * 按查询条件取某一页
     */
    protected abstract Observable<HttpResult<T>> request(int queryParam, int pageNo);

    protected abstract void show(T bean);

    protected abstract void append(T bean);

    @Override
    public void setQueryParam(int param) {
        queryParam = param;
    }

    @Override
    public void refresh(int param) {
        queryParam = param;
        load(1);
    }

    @Override
    public void loadMore() {
        load(pageNo + 1);
    }

    private void load(final int page) {
        addSubscription(request(queryParam, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<T>>() {
                    @Override
                    public void call(HttpResult<T> result) {
                        // Any code other than 1 is a server-side failure: the message goes to
                        // showError and pageNo is left unchanged, so the next loadMore retries the
                        // same page.
                        if (result.code != 1) {
                            view.showError(result.msg);
                            return;
                        }
                        // Suppose pages 1 and 2 succeed and page 3 fails: pageNo stays 2, and the
                        // next loadMore asks for 3 again.
                        pageNo = page;
                        // Page 1 replaces the list; any later page is appended.
                        if (page == 1) {
                            show(result.data);
                        } else {
                            append(result.data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.showError(e.getMessage());
                    }
                }));
    }

    @Override
    public void detach() {
        unsubcrible();
    }
}
