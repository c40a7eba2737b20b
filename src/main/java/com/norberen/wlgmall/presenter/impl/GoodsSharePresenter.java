/*
 * Pages through a product's shared posts by passing the query parameter and page to
 * getGoodsShares. Page 1 goes to showShareList and later pages to appendShareList.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.bean.GoodsShareBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.ui.view.GoodsDetailListView;

import rx.Observable;

/**
 * 商品的晒单分享（按商品id）
 */
public class GoodsSharePresenter extends GoodsListPresenterBase<GoodsShareBean> {

    public GoodsSharePresenter(Context context, GoodsDetailListView view) {
        super(view);
    }

    @Override
    protected Observable<HttpResult<GoodsShareBean>> request(int queryParam, int pageNo) {
        // The query parameter set through refresh or setQueryParam is sent unchanged with the page
        // number.
        return service.getGoodsShares(queryParam, pageNo);
    }

    @Override
    protected void show(GoodsShareBean bean) {
        view.showShareList(bean);
    }

    @Override
    protected void append(GoodsShareBean bean) {
        view.appendShareList(bean);
    }
}
