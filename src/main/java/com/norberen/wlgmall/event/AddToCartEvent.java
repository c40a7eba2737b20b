package com.norberen.wlgmall.event;

import android.content.Context;
import android.widget.ImageView;

/**
 * <p>Description: 商品列表里点了加入购物车，由列表所在的页面去加</p>
 */
public class AddToCartEvent {
    /**
     * 列表所在的页面（Activity）
     */
    public Context context;
    /**
     * 来源列表："home" 首页，"category" 分类
     */
    public String source;
    /**
     * 商品id
     */
    public int proId;
    /**
     * 期id
     */
    public int recordId;
    /**
     * 商品图片，加入成功后从这里飞向购物车
     */
    public ImageView imageView;
}
