/*
 * Queried platform entry: numeric id and its wzName.
 */
package com.norberen.wlgmall.bean;

/**
 * 功能：  查询的平台的bean
 */
public class PlatformBean {
    public int id;
    public String wzName;
}
