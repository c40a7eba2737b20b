/*
 * Callbacks for the category page, shaped like the category detail screen: show or append a
 * CategoryDetailBean page, show an add-to-cart result, or show an error.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.CategoryDetailBean;
import com.norberen.wlgmall.bean.HttpResult;

/**
 * 分类页
 */
public interface CategoryView {

    void showCategoryDetail(HttpResult<CategoryDetailBean> result);

    void appendCategoryDetail(HttpResult<CategoryDetailBean> result);

    void showAddCartResult(HttpResult<AddCartResultBean> result);

    /**
     * 请求失败（网络等）
     */
    void showError(String msg);
}
