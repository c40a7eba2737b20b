/*
 * Pages through a product's past records by passing the query parameter and page to
 * getPreGoodsRecords. Page 1 goes to showPreRecordList and later pages to appendPreRecordList.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.bean.PreGoodsRecordBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.ui.view.GoodsDetailListView;

import rx.Observable;

/**
 * 商品的往期记录（按商品id）
 */
public class GoodsPreRecordPresenter extends GoodsListPresenterBase<PreGoodsRecordBean> {

    public GoodsPreRecordPresenter(Context context, GoodsDetailListView view) {
        super(view);
    }

    @Override
    protected Observable<HttpResult<PreGoodsRecordBean>> request(int queryParam, int pageNo) {
        // The query parameter set through refresh or setQueryParam is sent as is, so it must be
        // the id this endpoint expects.
        return service.getPreGoodsRecords(queryParam, pageNo);
    }

    @Override
    protected void show(PreGoodsRecordBean bean) {
        view.showPreRecordList(bean);
    }

    @Override
    protected void append(PreGoodsRecordBean bean) {
        view.appendPreRecordList(bean);
    }
}
