/*
 * Submits the recharge account for a virtual prize order.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 虚拟商品充值账号</p>
 */
public interface VirtualGoodsAddressPresenter {

    void submit(String postId, String account);

    void detachView();
}
