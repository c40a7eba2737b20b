/*
 * Holds one notice as plain public fields, with updateTime as a long and updateSTime as text.
 */
package com.norberen.wlgmall.bean;

public class NoticeBean {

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
