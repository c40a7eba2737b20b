package com.norberen.wlgmall.event;

/**
 * <p>Description: 加入或发起了夺宝圈</p>
 */
public class CircleAddedEvent {
}
