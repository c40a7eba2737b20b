package com.norberen.wlgmall.bean;

/**
 * The order number of a WeChat payment, posted on RxBus once the payment request is handed to
 * WeChat (pay.WeChatPayHelper); the paying screen queries the order when it comes back.
 */
public class WeXinPay {
    public String orderNo;
}
