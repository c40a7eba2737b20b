/*
 * Holds an add-to-cart result as its cartId and cartNum values.
 */
package com.norberen.wlgmall.bean;

public class AddCartResultBean {
    public int cartId;
    public int cartNum;
}
