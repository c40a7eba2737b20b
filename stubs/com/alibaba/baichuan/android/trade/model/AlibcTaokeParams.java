/*
 * Stand-in for com.alibaba.baichuan.android.trade.model.AlibcTaokeParams of the Alibaba Baichuan
 * trade SDK 3.x, which Maven doesn't serve: the affiliate (淘客) ids of a trade; the app passes none.
 */
package com.alibaba.baichuan.android.trade.model;

public class AlibcTaokeParams {
}
