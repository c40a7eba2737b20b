/*
 * Category goods paging: loadGoods fetches page one of a category, and loadMore fetches the next
 * page of the last one.
 */
package com.norberen.wlgmall.presenter;

/**
 * 分类页：按分类加载商品，加入购物车
 */
public interface CategoryPresenter {

    /**
     * 加载分类的第一页
     */
    void loadGoods(String typeFlag);

    /**
     * 加载上次分类的下一页
     */
    void loadMore();

    void addToCart(String goodsId, String num, int specId, String token);

    void detach();
}
