/*
 * Paged goods by category or keyword: loadSearchInfo and loadCategoryInfo record the criteria, and
 * the other loaders fetch first and next pages.
 */
package com.norberen.wlgmall.presenter;

/**
 * 分类详情：分类商品或关键字搜索，加入购物车
 */
public interface CategoryDetailPresenter {

    /**
     * 记下搜索条件
     */
    void loadSearchInfo(String keyword);

    void searchGoods(String keyword);

    void searchMoreGoods();

    /**
     * 记下分类条件
     */
    void loadCategoryInfo(String typeFlag);

    void loadCategoryGoods(String typeFlag);

    void loadMoreCategoryGoods();

    void addToCart(String proId, String num, int proRecordId, String token);

    void detachView();
}
