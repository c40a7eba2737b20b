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
     * Holds TextView instances, so each row keeps references to views.
     */
    public List<TextView> marqueeList;
    public List<SelectedModule> selectedList;
    public HomeInfo.AdvertFixed advertFixed;
    public List<WangZuanBean> newestList;
    public List<WangZuanBean> hottestList;

    /**
     * Leaves out advertFixed.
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
