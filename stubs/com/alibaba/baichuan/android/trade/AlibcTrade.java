/*
 * Plain stand-in for com.alibaba.baichuan.android.trade.AlibcTrade of the Alibaba Baichuan trade
 * SDK 3.x, which Maven doesn't serve. No trade page opens here and nothing is ever paid: show
 * answers onFailure at once.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> exParams,
                            AlibcTradeCallback callback) {
        callback.onFailure(AlibcTradeSDK.UNAVAILABLE, AlibcTradeSDK.UNAVAILABLE_MSG);
    }
}
