/*
 * Goods detail screen: load a product, add it to the cart, submit it for settlement as JSON, or
 * toggle following it.
 */
package com.norberen.wlgmall.presenter;

/**
 * 商品详情
 */
public interface GoodsDetailPresenter {

    /**
     * @param token 未登录时为null
     */
    void getGoodsDetail(String proId, String token);

    void addToCart(String proId, String amount, int proRecordId, String token);

    /**
     * @param json 结算商品（SettlementGoodsBean列表）的json
     */
    void submitSettlement(String json);

    /**
     * 关注/取消关注
     */
    void changeConcern(String proId, String token);

    void destroy();
}
