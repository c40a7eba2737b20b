/*
 * Goods trend screen: fetches trend and chart data for a product, plus detail, cart and settlement
 * actions like the goods detail screen.
 */
package com.norberen.wlgmall.presenter;

/**
 * 商品走势
 */
public interface GoodsDetailTrendPresenter {

    void getTrendData(String proId);

    void getChartList(String proId);

    void getGoodsDetail(String proId, String token);

    void addToCart(String proId, String num, int proRecordId, String token);

    /**
     * @param json 结算商品（SettlementGoodsBean列表）的json
     */
    void settle(String json);

    void detachView();
}
