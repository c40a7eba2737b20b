/*
 * Pages through all share posts using PagedPresenterBase. The server needs no token, only the page
 * number. refresh starts again at page 1, and loadMore asks for the page after the last successful
 * one. showPage routes first pages to showList and later pages to showMoreList.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.bean.GoodsShareBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.ShareListPresenter;
import com.norberen.wlgmall.ui.view.ShareListView;

import rx.Observable;

/**
 * <p>Description: 全部晒单，分页加载</p>
 */
public class ShareListPresenterImpl extends PagedPresenterBase<GoodsShareBean> implements ShareListPresenter {

    private final ShareListView view;

    /**
     * The context is not stored, because getShareList needs no token.
     */
    public ShareListPresenterImpl(Context context, ShareListView view) {
        this.view = view;
    }

    @Override
    public void refresh() {
        loadFirstPage();
    }

    @Override
    public void loadMore() {
        loadNextPage();
    }

    @Override
    protected Observable<HttpResult<GoodsShareBean>> requestPage(int page) {
        // Only the page number is sent, so every user gets the same list.
        return api().getShareList(page);
    }

    @Override
    protected void showPage(HttpResult<GoodsShareBean> result, boolean more) {
        if (more) {
            view.showMoreList(result);
        } else {
            view.showList(result);
        }
    }

    @Override
    protected void showFailure(String msg) {
        view.showError(msg);
    }

    @Override
    public void detachView() {
        unsubcrible();
    }
}
