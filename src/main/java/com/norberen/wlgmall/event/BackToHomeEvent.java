package com.norberen.wlgmall.event;

/**
 * <p>Description:返回首页消息 </p>
 */

public class BackToHomeEvent {
}
