/*
 * Product-detail page payload: id, logo, url, abstract and classification, then text blocks for
 * phrase, intro, how to join, risk tip and disclaimer, plus the mark1 and sketchs strings.
 */
package com.norberen.wlgmall.bean;

/**
 * 功能：    这个页面是专门产品详情的接口
 */
public class WebViewHtmlResult {
    public int id;
    public String logo;
    public String abstractStr;
    public String url;
    public String sketchClassify;
    public String phrase;      //精华词
    public String explainStr;  //简介
    public String remind;      //如何参与
    public String riskTip;
    public String disclaimer;
    public String mark1;  // 投资红包描述
    public String sketchs;  // trip描述

    /**
     * Every field except id is quoted, so a missing text block shows up as 'null' in the log.
     */
    @Override
    public String toString() {
        return "WebViewHtmlResult{" +
                "id=" + id +
                ", logo='" + logo + '\'' +
                ", abstractStr='" + abstractStr + '\'' +
                ", url='" + url + '\'' +
                ", sketchClassify='" + sketchClassify + '\'' +
                ", phrase='" + phrase + '\'' +
                ", explainStr='" + explainStr + '\'' +
                ", remind='" + remind + '\'' +
                ", riskTip='" + riskTip + '\'' +
                ", disclaimer='" + disclaimer + '\'' +
                ", mark1='" + mark1 + '\'' +
                ", sketchs='" + sketchs + '\'' +
                '}';
    }
}
