/*
 * Serializable advert record with image path, target url, title, info, type, delete flag and
 * start, end and create times. toString prints every field for logging.
 */
package com.norberen.wlgmall.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {

    public int address;
    public long createTime;
    public String imgPath;
    public long startTime;
    public int id;
    public long endTime;
    public String title;
    public int type;
    public int isDel;
    public String url;
    public String info;
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null'.
        return "BannerBean{" +
                "address=" + address +
                ", createTime=" + createTime +
                ", imgPath='" + imgPath + '\'' +
                ", startTime=" + startTime +
                ", id=" + id +
                ", endTime=" + endTime +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", isDel=" + isDel +
                ", url='" + url + '\'' +
                ", info='" + info + '\'' +
                '}';
    }
}
