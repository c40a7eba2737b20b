/*
 * Callbacks for the cart screen: the loaded list of CartBean items, the results of deleting and
 * checking out, and load errors.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.CartBean;
import com.norberen.wlgmall.bean.HttpResult;

import java.util.List;

/**
 * <p>Description: 购物车</p>
 */
public interface CartView {

    void onCartLoaded(HttpResult<List<CartBean>> result);

    void onDeleteResult(HttpResult result);

    void onCheckoutResult(HttpResult result);

    void onLoadError(String msg);
}
