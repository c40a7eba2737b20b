/*
 * Stand-in for com.alibaba.baichuan.android.trade.page.AlibcBasePage of the Alibaba Baichuan trade
 * SDK 3.x, which Maven doesn't serve: a Taobao page to open.
 */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}
