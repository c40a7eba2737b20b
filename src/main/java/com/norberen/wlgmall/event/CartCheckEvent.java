/*
 * Carries a cart row index and its new checked state, both set once through the constructor.
 */
package com.norberen.wlgmall.event;

/**
 * <p>Description: 勾选或取消购物车第position项</p>
 */
public class CartCheckEvent {
    public int position;
    public boolean checked;

    public CartCheckEvent(int position, boolean checked) {
        this.position = position;
        this.checked = checked;
    }
}
