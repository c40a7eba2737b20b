package com.norberen.wlgmall.event;

/**
 * <p>Description: 账户余额已变化</p>
 */
public class BalanceChangedEvent {
}
