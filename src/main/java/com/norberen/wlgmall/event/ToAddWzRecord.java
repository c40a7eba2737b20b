package com.norberen.wlgmall.event;

/**
 * <p>Description: 提交WZ</p>
 */

public class ToAddWzRecord {
}
