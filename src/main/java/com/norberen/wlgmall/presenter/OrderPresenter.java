/*
 * Prize orders of one type, paged, with confirming receipt and cancelling a share for each order.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 奖品订单</p>
 */
public interface OrderPresenter {

    void loadOrders(int orderType);

    void loadMoreOrders();

    void confirmReceive(int orderId, int goodsId, int status);

    void cancelShare(int orderId, int shareId);

    void detach();
}
