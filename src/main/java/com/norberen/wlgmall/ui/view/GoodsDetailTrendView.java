/*
 * Callbacks for the goods trend screen: chart points and a chart list, the goods detail,
 * add-to-cart and settle results, and request failures.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.ChartBean;
import com.norberen.wlgmall.bean.ChartListBean;
import com.norberen.wlgmall.bean.GoodsDetailBean;
import com.norberen.wlgmall.bean.HttpResult;

import java.util.List;

/**
 * 商品走势
 */
public interface GoodsDetailTrendView {

    void onTrendDataLoaded(HttpResult<List<ChartBean>> result);

    void onChartListLoaded(HttpResult<List<ChartListBean>> result);

    void onGoodsDetailLoaded(HttpResult<GoodsDetailBean> result);

    void onAddCartResult(HttpResult<AddCartResultBean> result);

    /**
     * An untyped HttpResult, unlike the add-to-cart result, which carries an AddCartResultBean.
     */
    void onSettleResult(HttpResult result);

    /**
     * 请求失败（网络等）
     */
    void showError(String msg);
}
