/*
 * Callbacks for category goods or search results: a first page and a next page as
 * CategoryDetailBean, an add-to-cart result with its bean, and request failures.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.CategoryDetailBean;
import com.norberen.wlgmall.bean.HttpResult;

/**
 * 分类详情（分类商品或搜索结果）
 */
public interface CategoryDetailView {

    void onLoadSuccess(HttpResult<CategoryDetailBean> result);

    void onLoadMoreSuccess(HttpResult<CategoryDetailBean> result);

    void onAddCartResult(HttpResult<AddCartResultBean> result);

    /**
     * 请求失败（网络等）
     */
    void onError(String msg);
}
