/*
 * Reuses the product row of GoodsItemAdapter but sends both taps to CategoryDetailActivity instead
 * of posting an event or opening the detail screen itself. The adapter must therefore be built
 * with that activity as context. The image view handed to onAddToCart is not passed on.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norberen.wlgmall.bean.GoodsItemBean;
import com.norberen.wlgmall.ui.activity.CategoryDetailActivity;

import java.util.List;

/**
 * 分类详情（分类商品或搜索结果）的商品：加入购物车和打开详情交给CategoryDetailActivity
 */
public class CategoryDetailAdapter extends GoodsItemAdapter {

    public CategoryDetailAdapter(Context context, int layoutId, List<GoodsItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void onAddToCart(GoodsItemBean item, ImageView image) {
        ((CategoryDetailActivity) mContext).onAddToCartClick(item);
    }

    @Override
    protected void onOpen(GoodsItemBean item) {
        ((CategoryDetailActivity) mContext).onItemClick(item);
    }
}
