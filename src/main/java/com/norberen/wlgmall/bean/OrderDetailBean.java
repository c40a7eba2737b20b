/*
 * Plain holder of one order's detail; orderNo and both times are longs and price is a double.
 */
package com.norberen.wlgmall.bean;

public class OrderDetailBean {

    public String address;
    public String imgPath;
    public int isVirtual;
    public String name;
    public long openTime;
    public long orderNo;
    public String phone;
    public long postTime;
    public double price;
    public String title;
}
