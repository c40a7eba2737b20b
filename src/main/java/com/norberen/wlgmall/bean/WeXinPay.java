package com.norberen.wlgmall.bean;

/**
 * The order number of a WeChat payment, posted on RxBus when WeChat answers.
 */
public class WeXinPay {
    public String orderNo;
}
