/*
 * orderInfo goes to the Alipay SDK; orderNo goes to the server's confirm request.
 */
package com.norberen.wlgmall.bean;

/**
 * 支付宝支付的订单：服务器的订单号与交给支付宝的订单信息
 */
public class PayOrder {
    public String orderNo;
    public String orderInfo;
}
