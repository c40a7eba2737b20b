package com.norberen.wlgmall.bean;

public class QuanMinJinFuPay {

    public String result_code; // 状态码
    public String order_num; // 全民金服订单号
    public String buss_order_num; // 商家订单号
    /**
     * This and pay_discount_money are boxed Doubles and may be null, and unboxing a null into a
     * double throws NullPointerException.
     */
    public Double pay_money; // 订单金额
    public Double pay_discount_money; // 订单金额扣除返利后金额
    public String pay_time; // 支付时间
    public String sign; // 签名
}
