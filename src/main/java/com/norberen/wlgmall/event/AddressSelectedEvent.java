/*
 * Carries the index of the chosen delivery address in its list.
 */
package com.norberen.wlgmall.event;

/**
 * <p>Description: 选中了第position个收货地址</p>
 */
public class AddressSelectedEvent {
    public int position;

    public AddressSelectedEvent(int position) {
        this.position = position;
    }
}
