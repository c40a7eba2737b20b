package com.norberen.wlgmall.event;

/**
 * <p>Description: 清空购物车</p>
 */
public class CartClearEvent {
}
