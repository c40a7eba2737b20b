package com.norberen.wlgmall.event;

/**
 * <p>Description: 刷新商品信息</p>
 */
public class GoodsRefreshEvent {
}
