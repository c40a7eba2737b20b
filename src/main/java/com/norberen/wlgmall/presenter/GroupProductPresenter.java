/*
 * Lists the products a circle can be started with, paged, and starts one with a password.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 发起夺宝圈：可选商品与发起</p>
 */
public interface GroupProductPresenter {

    void refresh();

    void loadMore();

    void addCircle(String productId, String password);

    void destroy();
}
