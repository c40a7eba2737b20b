/*
 * Stand-in for com.alibaba.baichuan.android.trade.page.AlibcDetailPage of the Alibaba Baichuan
 * trade SDK 3.x, which Maven doesn't serve: the detail page of one Taobao item.
 */
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {

    private final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }
}
