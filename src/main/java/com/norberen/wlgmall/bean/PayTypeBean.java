package com.norberen.wlgmall.bean;

public class PayTypeBean {
    /**
     * type is an int code, and its values are not defined in this class.
     */
    public int type; // 支付类型
    public boolean selected; // 是否被选中
    public int drawableRes; // 图标
}
