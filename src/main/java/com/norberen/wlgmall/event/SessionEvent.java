package com.norberen.wlgmall.event;

/**
 * <p>Description: 登录失效</p>
 */
public class SessionEvent {
}
