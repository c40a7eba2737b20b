/*
 * VIP status: level plus total and next figures, all printed by toString.
 */
package com.norberen.wlgmall.bean;

public class VipBean {
    public double total;
    public double next;
    public int vip;

    @Override
    public String toString() {
        return "VipBean{" +
                "total=" + total +
                ", next=" + next +
                ", vip=" + vip +
                '}';
    }
}
