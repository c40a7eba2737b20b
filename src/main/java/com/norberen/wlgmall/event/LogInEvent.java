package com.norberen.wlgmall.event;

/**
 * <p>Description:登录消息</p>
 */

public class LogInEvent {
}
