/*
 * Address form contract: addAddress creates an address, and updateAddress takes the same fields
 * plus the id of the address to change.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 新增、修改地址</p>
 */
public interface EditAddressPresenter {

    void addAddress(String name, String phone, String province, String city, String area, String detail, int isDefault);

    void updateAddress(String name, String phone, String province, String city, String area, String detail, int isDefault, int id);
}
