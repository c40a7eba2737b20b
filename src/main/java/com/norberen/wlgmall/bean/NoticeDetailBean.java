/*
 * Same field names and types as NoticeBean, kept as a separate type with no behavior.
 */
package com.norberen.wlgmall.bean;

public class NoticeDetailBean {

    public String content;
    public String describes;
    public int id;
    public String isDel;
    public String source;
    public String sourceAddress;
    public String title;
    public int type;
    public String updateSTime;
    public long updateTime;
}
