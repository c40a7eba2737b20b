/*
 * Carries the number of items in the cart as one int.
 */
package com.norberen.wlgmall.event;

/**
 * <p>Description: 购物车商品数量</p>
 */
public class CartCountEvent {
    public int count;

    public CartCountEvent(int count) {
        this.count = count;
    }
}
