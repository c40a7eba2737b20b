/*
 * Callbacks for the prize order list: a first page and a next page of OrderListBean,
 * confirm-receipt and cancel-share results each tagged with a position, and errors.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.OrderListBean;

/**
 * <p>Description: 奖品订单列表</p>
 */
public interface OrderView {

    void onOrderListResult(HttpResult<OrderListBean> result);

    void onMoreOrderListResult(HttpResult<OrderListBean> result);

    /**
     * position为该订单在已加载列表中的位置
     */
    void onConfirmReceiveResult(HttpResult result, int position);

    void onCancelShareResult(HttpResult result, int position);

    void onError(String msg);
}
