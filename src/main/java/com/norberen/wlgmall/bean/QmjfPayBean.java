/*
 * Holds an order number and a QR code, both as text.
 */
package com.norberen.wlgmall.bean;

public class QmjfPayBean {

    public String order_num;
    public String qr_code;
}
