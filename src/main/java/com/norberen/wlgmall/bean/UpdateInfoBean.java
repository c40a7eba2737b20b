/*
 * App update record: versions, cotent text, Android and iOS download links, an md5 string and an
 * updateInstall flag.
 */
package com.norberen.wlgmall.bean;

public class UpdateInfoBean {
    public long addTime;
    public String appId;
    public String clientVersion;
    public String cotent;
    public String downloadApp;
    public String downloadIos;
    public int id;
    public String insideVersion;
    public String md5;
    public int updateInstall;

}
