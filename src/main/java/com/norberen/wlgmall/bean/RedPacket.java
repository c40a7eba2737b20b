/*
 * Plain holder of one red packet's text, type and flags, with no behavior.
 */
package com.norberen.wlgmall.bean;

public class RedPacket {
    public String title; // 标题
    public String content; //内容
    public String type; // 类型
    public boolean isShow;  // 标记是本地红包还是服务端红包
    public int taskType;
}
