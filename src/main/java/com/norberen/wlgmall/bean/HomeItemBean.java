/*
 * Data for one home-list row. Fields for banners, marquee text views, selected modules, a fixed
 * advert, newest and hottest lists, header items and a single goods entry all live in this one
 * class. The type and itemType fields mark the row kind.
 */
package com.norberen.wlgmall.bean;

import android.widget.TextView;

import java.util.List;

/**
 * 功能：  这是主页的适配器的数据：
 */
public class HomeItemBean {
    public int type;

    public List<BannerBean> bannerList;
    /**
     * Holds TextView instances rather than plain data, so a bean with this list keeps Android
     * views alive.
     */
    public List<TextView> marqueeList;
    public List<SelectedModule> selectedList;
    public HomeInfo.AdvertFixed advertFixed;
    public List<WangZuanBean> newestList;
    public List<WangZuanBean> hottestList;

    // 商城首页（ui.adapter.HomeRvAdapter）
    /** 0 标题，1 商品，2 头部 */
    public int itemType;
    /** 占几列（共2列） */
    public int spanSize;
    /** 标题 */
    public String tile;
    /** 头部：广告图片、广告、热门推荐 */
    public List<String> bannerImages;
    public List<BannerItemBean> bannerItemList;
    public List<HomeFragmentBean.RecommendListBean> recommendList;
    /** 商品：期id、商品id、期号、标题、图片、总需人次、已参与人次 */
    public int id;
    public int proId;
    public int deadline;
    public String goodsTitle;
    public String imgPath;
    public int total;
    public int hasJoin;

    /**
     * Prints type and the list fields only; the goods fields, itemType, spanSize and advertFixed
     * are not shown.
     */
    @Override
    public String toString() {
        return "HomeItemBean{" +
                "type=" + type +
                ", bannerList=" + bannerList +
                ", marqueeList=" + marqueeList +
                ", selectedList=" + selectedList +
                ", invited='2130837655'" +
                ", newestList=" + newestList +
                ", hottestList=" + hottestList +
                '}';
    }
}
