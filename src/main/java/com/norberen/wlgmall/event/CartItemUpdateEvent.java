/*
 * Carries a cart row index, its new purchase quantity and its checked state, all set through the
 * constructor.
 */
package com.norberen.wlgmall.event;

/**
 * <p>Description: 修改购物车第position项的购买数量</p>
 */
public class CartItemUpdateEvent {
    public int position;
    public int buyNum;
    public boolean checked;

    public CartItemUpdateEvent(int position, int buyNum, boolean checked) {
        this.position = position;
        this.buyNum = buyNum;
        this.checked = checked;
    }
}
