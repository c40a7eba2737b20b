/*
 * Stand-in for com.alibaba.baichuan.android.trade.model.TradeResult of the Alibaba Baichuan trade
 * SDK 3.x, which Maven doesn't serve: the orders a trade paid and failed to pay.
 */
package com.alibaba.baichuan.android.trade.model;

import java.util.ArrayList;
import java.util.List;

public class TradeResult {

    public PayResult payResult = new PayResult();

    public static class PayResult {
        public List<String> paySuccessOrders = new ArrayList<>();
        public List<String> payFailedOrders = new ArrayList<>();
    }
}
