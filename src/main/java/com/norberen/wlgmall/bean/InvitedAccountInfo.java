/*
 * Title and message pair, both filled through the only constructor.
 */
package com.norberen.wlgmall.bean;

public class InvitedAccountInfo {
    public String title;
    public String msg;

    public InvitedAccountInfo(String title, String msg) {
        this.title = title;
        this.msg = msg;
    }
}
