/*
 * Prize order detail, loaded from an address string and a post id.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 订单详情</p>
 */
public interface OrderDetailPresenter {

    void loadOrderDetail(String addressInfo, String postId);

    void destroy();
}
