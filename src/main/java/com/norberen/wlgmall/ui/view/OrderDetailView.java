/*
 * Callbacks for an order's detail screen: the OrderDetailBean result or an error message.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.OrderDetailBean;

/**
 * <p>Description: 订单详情</p>
 */
public interface OrderDetailView {

    void showOrderDetail(HttpResult<OrderDetailBean> result);

    void showError(String msg);
}
