package com.norberen.wlgmall.event;

/**
 * <p>Description: 购物车需要更新（支付完成后）</p>
 */
public class CartUpdateEvent {
}
