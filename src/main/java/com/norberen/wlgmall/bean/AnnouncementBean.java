/*
 * Home-page notice entry, Serializable so it can travel inside a serialized HomeInfo.
 */
package com.norberen.wlgmall.bean;

import java.io.Serializable;

/**
 * 功能：   主页公告  消息公告
 */
public class AnnouncementBean implements Serializable{
    public int id;
    public String title;
    public String updateSTime;


}
