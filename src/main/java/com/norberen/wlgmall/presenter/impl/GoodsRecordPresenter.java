/*
 * Pages through a product's participation records by passing the query parameter and page to
 * getGoodsRecords. Page 1 goes to showRecordList and later pages to appendRecordList.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.bean.GoodsRecordBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.ui.view.GoodsDetailListView;

import rx.Observable;

/**
 * 商品的参与记录（按期id）
 */
public class GoodsRecordPresenter extends GoodsListPresenterBase<GoodsRecordBean> {

    public GoodsRecordPresenter(Context context, GoodsDetailListView view) {
        super(view);
    }

    @Override
    protected Observable<HttpResult<GoodsRecordBean>> request(int queryParam, int pageNo) {
        // The query parameter set through refresh or setQueryParam is sent unchanged, as this
        // endpoint's id.
        return service.getGoodsRecords(queryParam, pageNo);
    }

    @Override
    protected void show(GoodsRecordBean bean) {
        view.showRecordList(bean);
    }

    @Override
    protected void append(GoodsRecordBean bean) {
        view.appendRecordList(bean);
    }
}
