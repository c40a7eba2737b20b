/*
 * Wraps one GroupProduct.ResultBean, assigned directly to the public field by whoever posts it.
 */
package com.norberen.wlgmall.event;

import com.norberen.wlgmall.bean.GroupProduct;

/**
 * <p>Description: 发起夺宝时选中的商品</p>
 */
public class ProductSelectedEvent {
    public GroupProduct.ResultBean product;
}
