/*
 * Holds a goods record paired with an int follow value.
 */
package com.norberen.wlgmall.bean;

public class GoodsDetailBean {
    public int follow;
    public GoodsItemBean proRecord;
}
