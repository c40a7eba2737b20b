package com.norberen.wlgmall.event;

/**
 * <p>Description: 提现账户已修改</p>
 */
public class AliPayUpdateEvent {
}
