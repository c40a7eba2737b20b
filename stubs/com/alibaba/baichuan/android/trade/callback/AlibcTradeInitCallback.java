/*
 * Stand-in for com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback of the Alibaba
 * Baichuan trade SDK 3.x, which Maven doesn't serve: the answer to AlibcTradeSDK.asyncInit.
 */
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
