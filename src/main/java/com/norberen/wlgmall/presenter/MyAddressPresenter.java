/*
 * Address book: list, delete or default an address (passing its list index), or assign one to a
 * prize order.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 收货地址</p>
 */
public interface MyAddressPresenter {

    void loadAddressList();

    void deleteAddress(int addressId, int index);

    void setDefaultAddress(int addressId, int index);

    /**
     * 为奖品订单postId选定收货地址
     */
    void confirmAddress(int addressId, int postId);

    void destroy();
}
