/*
 * Stand-in for com.alibaba.baichuan.android.trade.model.OpenType of the Alibaba Baichuan trade SDK
 * 3.x, which Maven doesn't serve: where a trade page opens (the Taobao/Tmall app, a web page, or
 * whichever is there).
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native, H5, Auto
}
