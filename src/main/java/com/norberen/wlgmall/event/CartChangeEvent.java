package com.norberen.wlgmall.event;

/**
 * <p>Description: 购物车已变化（登录、下单、支付后）</p>
 */
public class CartChangeEvent {
}
