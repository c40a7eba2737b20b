/*
 * Main screen contract, limited to loading the cart item count.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 主界面</p>
 */
public interface MainPresenter {

    void loadCartCount();
}
