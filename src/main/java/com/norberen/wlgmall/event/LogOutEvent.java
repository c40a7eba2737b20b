package com.norberen.wlgmall.event;

/**
 * <p>Description: 注销登录事件</p>
 */

public class LogOutEvent {
}
