package com.norberen.wlgmall.event;

/**
 * <p>Description: 跟新用户信息</p>
 */

public class UpDataUserInfoEvent {
}
