/*
 * Three tag strings for one item on a product detail page. toString quotes each tag and prints a
 * null one as 'null'.
 */
package com.norberen.wlgmall.bean;

/**
 * 功能：   产品详情的html页面的trip项目
 */
public class SketchBean {
    public String tag1;
    public String tag2;
    public String tag3;

    @Override
    public String toString() {
        return "SketchBean{" +
                "tag1='" + tag1 + '\'' +
                ", tag2='" + tag2 + '\'' +
                ", tag3='" + tag3 + '\'' +
                '}';
    }
}
