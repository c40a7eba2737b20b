/*
 * Holds one banner entry: its link, image path, title and type, with start, end and creation times
 * as longs.
 */
package com.norberen.wlgmall.bean;

public class BannerItemBean {
    public String url;
    public long endTime;
    public int isDel;
    public String info;
    public long startTime;
    public int address;
    public int type;
    public int id;
    public String title;
    public long createTime;
    public String imgPath;

}
