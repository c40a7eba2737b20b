package com.norberen.wlgmall.event;

/**
 * <p>Description: 刷新购物车（结算完成后）</p>
 */
public class CartRefreshEvent2 {
}
