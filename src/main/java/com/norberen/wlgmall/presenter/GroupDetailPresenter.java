/*
 * Circle product detail: load it, add it to the cart with a buy type and shipping way, then submit
 * settlement JSON.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 夺宝圈商品详情</p>
 */
public interface GroupDetailPresenter {

    void getGroupDetail(String proId);

    void addToCart(String proId, String amount, String proRecordId, String buyType, String shipWay);

    void submitSettlement(String json);

    void detachView();
}
