/*
 * Stand-in for com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback of the Alibaba
 * Baichuan trade SDK 3.x, which Maven doesn't serve: the answer to AlibcTrade.show.
 */
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.android.trade.model.TradeResult;

public interface AlibcTradeCallback {

    void onTradeSuccess(TradeResult tradeResult);

    void onFailure(int code, String msg);
}
