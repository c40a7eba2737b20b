/*
 * Event wrapping a single response code string that is set once at construction.
 */
package com.norberen.wlgmall.event;

/**
 * <p>Description: 微信分享</p>
 */

public class WeChatCodeEvent {

    public String respCode;

    public WeChatCodeEvent(String respCode) {
        this.respCode = respCode;
    }
}
