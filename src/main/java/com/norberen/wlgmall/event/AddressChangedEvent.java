package com.norberen.wlgmall.event;

/**
 * <p>Description: 收货地址已修改</p>
 */
public class AddressChangedEvent {
}
