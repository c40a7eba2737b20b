/*
 * Home-screen payload: advert banners, notices, two WangZuanBean lists, one fixed advert and a
 * banner url. HomeInfo, the beans its lists hold and the nested AdvertFixed all implement
 * Serializable, so the whole object can go through Java serialization.
 */
package com.norberen.wlgmall.bean;

import java.io.Serializable;
import java.util.List;

public class HomeInfo implements Serializable{
    public List<BannerBean> adverts;
    public List<AnnouncementBean> noticeList;
    public List<WangZuanBean> wangzuanList;
    public List<WangZuanBean> wangzuanListNew;
    public AdvertFixed advertFixed;
    public String bannerUrl;

    /**
     * AdvertFixed implements Serializable, so a HomeInfo can be serialized with advertFixed set.
     */
    public class AdvertFixed implements Serializable{
        public int address;
        public long createTime;
        public String imgPath;
        public long startTime;
        public long endTime;
        public String title;
        public int type;
        public int isDel;
        public String url;
    }



    /**
     * Prints only adverts, noticeList and wangzuanList; wangzuanListNew, advertFixed and bannerUrl
     * are left out.
     */
    @Override
    public String toString() {
        return "HomeInfo{" +
                "adverts=" + adverts +
                ", noticeList=" + noticeList +
                ", wangzuanList=" + wangzuanList +
                '}';
    }
}
