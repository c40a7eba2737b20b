/*
 * Groups a cart total as an int, one coupon as a PacketInfo, and the cart's goods lines.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class SettlementBean {

    public int sumMoney; // 购物车总额
    public PacketInfo coupon; // 优惠券
    public List<SettlementGoodsBean> cartList;

}
