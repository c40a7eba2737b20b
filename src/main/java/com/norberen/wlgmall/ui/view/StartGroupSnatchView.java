/*
 * Callbacks for starting a group snatch: a first page and a next page of GroupProduct, the
 * add-circle result with a string payload, and errors.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.GroupProduct;
import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 发起夺宝圈</p>
 */
public interface StartGroupSnatchView {

    void showProducts(HttpResult<GroupProduct> products);

    void showMoreProducts(HttpResult<GroupProduct> products);

    void showAddCircleResult(HttpResult<String> result);

    void showError(String error);
}
