package com.norberen.wlgmall.event;

/**
 * <p>Description: 显示微信分享</p>
 */

public class ShowWechatShare {
}
