/*
 * Callbacks for the goods detail screen: the detail, the add-to-cart and settlement results, a
 * follow state as a plain int, and request failures.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.GoodsDetailBean;
import com.norberen.wlgmall.bean.HttpResult;

/**
 * 商品详情
 */
public interface GoodsDetailView {

    void onGoodsDetailResult(HttpResult<GoodsDetailBean> result);

    void onAddCartResult(HttpResult<AddCartResultBean> result);

    void onSettlementResult(HttpResult result);

    /**
     * @param state 0未关注，1已关注，其他为操作失败
     */
    void onConcernResult(int state);

    /**
     * 请求失败（网络等）
     */
    void showError(String msg);
}
