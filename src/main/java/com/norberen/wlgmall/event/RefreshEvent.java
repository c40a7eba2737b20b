package com.norberen.wlgmall.event;

/**
 * <p>Description: 刷新列表</p>
 */
public class RefreshEvent {
}
