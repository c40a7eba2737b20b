package com.norberen.wlgmall.event;

/**
 * <p>Description:注册成功消息 </p>
 */

public class RegistSuccessEvent {
}
