/*
 * Full notice record: title, content, description, source and source address, type and update
 * time.
 */
package com.norberen.wlgmall.bean;

/**
 * 功能：   公告的详情
 */
public class AnnouncementDetailBean {

    public String content;
    public String describes;
    public int id;
    public String source;
    public String sourceAddress;
    public String title;
    public int type;
    public String updateSTime;
}
