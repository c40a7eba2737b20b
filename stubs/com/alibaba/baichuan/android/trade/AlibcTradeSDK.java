/*
 * Plain stand-in for com.alibaba.baichuan.android.trade.AlibcTradeSDK of the Alibaba Baichuan
 * trade SDK 3.x (Taobao trade pages), which Maven doesn't serve. The SDK can't be set up here:
 * asyncInit answers onFailure at once.
 */
package com.alibaba.baichuan.android.trade;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    static final int UNAVAILABLE = -1;
    static final String UNAVAILABLE_MSG = "Baichuan trade SDK is not available";

    public static void asyncInit(Context context, AlibcTradeInitCallback callback) {
        callback.onFailure(UNAVAILABLE, UNAVAILABLE_MSG);
    }
}
