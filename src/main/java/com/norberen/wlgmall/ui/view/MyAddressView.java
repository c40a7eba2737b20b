/*
 * Callbacks for the address list: the MyAddress list as a bare bean, the delete, set-default and
 * select results, and errors.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.MyAddress;

/**
 * <p>Description: 收货地址</p>
 */
public interface MyAddressView {

    void showAddressList(MyAddress myAddress);

    void onDeleteResult(HttpResult result, int position);

    void onSetDefaultResult(HttpResult result, int defaultIndex);

    void onSelectResult(HttpResult result);

    void showError(String msg);
}
