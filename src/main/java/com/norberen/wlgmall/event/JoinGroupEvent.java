/*
 * Carries the entered group password and the product id, both as strings.
 */
package com.norberen.wlgmall.event;

/**
 * <p>Description: 输入口令后要加入的夺宝圈</p>
 */
public class JoinGroupEvent {
    public String password;
    public String proId;
}
