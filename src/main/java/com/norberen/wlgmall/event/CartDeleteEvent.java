/*
 * Carries the index of the cart row that should be removed.
 */
package com.norberen.wlgmall.event;

/**
 * <p>Description: 删除购物车第position项</p>
 */
public class CartDeleteEvent {
    public int position;

    public CartDeleteEvent(int position) {
        this.position = position;
    }
}
