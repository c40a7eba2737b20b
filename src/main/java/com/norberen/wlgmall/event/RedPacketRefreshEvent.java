package com.norberen.wlgmall.event;

/**
 * <p>Description: 刷新红包</p>
 */
public class RedPacketRefreshEvent {
}
