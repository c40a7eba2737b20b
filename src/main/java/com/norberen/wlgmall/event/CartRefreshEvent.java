package com.norberen.wlgmall.event;

/**
 * <p>Description: 刷新购物车</p>
 */
public class CartRefreshEvent {
}
