/*
 * Single message with id, title, content, type and creation time. It is Serializable so it can be
 * passed as one object. toString quotes title and content and prints the raw long time.
 */
package com.norberen.wlgmall.bean;

import java.io.Serializable;

public class MessageDetailBean implements Serializable{
    public int id;
    public String title;
    public String content;
    public int type;
    public long createTime;//毫秒

    @Override
    public String toString() {
        return "MessageDetailBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", createTime=" + createTime +
                '}';
    }
}
