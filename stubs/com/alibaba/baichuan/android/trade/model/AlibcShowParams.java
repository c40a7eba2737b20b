/*
 * Stand-in for com.alibaba.baichuan.android.trade.model.AlibcShowParams of the Alibaba Baichuan
 * trade SDK 3.x, which Maven doesn't serve: how a trade page is shown.
 */
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    private final OpenType openType;
    private final boolean isClose;
    private String clientType;

    public AlibcShowParams(OpenType openType, boolean isClose) {
        this.openType = openType;
        this.isClose = isClose;
    }

    /** Which app a Native page opens in, e.g. "taobao_scheme" or "tmall_scheme". */
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
