/*
 * A title and message pair, set by the two-argument constructor or left null by the empty one.
 */
package com.norberen.wlgmall.bean;

public class RecommendAccountItem {
    public String title; // 标题
    public String msg; // 描述

    public RecommendAccountItem() {}

    public RecommendAccountItem(String title, String msg) {
        this.title = title;
        this.msg = msg;
    }
}
