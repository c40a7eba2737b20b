/*
 * Holds a page of group products: paging totals, page size and number, sort order and flags, and
 * result with one ResultBean per product.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class GroupProduct {


    public int totalCount;
    public int totalPages;
    public int pageSize;
    public int pageNo;
    public int first;
    public boolean isHasNext;
    public String orderBy;
    public String order;
    public boolean autoCount;
    public List<ResultBean> result;


    public static class ResultBean {

        public int id;
        public long updateTime;
        public int isVirtual; //是否虚拟商品
        public int sales;
        public String describes;
        public String num;
        public int isRecommend; //是否推荐:0=否;1=是
        public String type;
        public int state;
        public int area;
        public String imgPath;
        /**
         * prId is a String, while id is an int.
         */
        public String prId;
        /**
         * oldPrice and price are doubles here, unlike GroupListPage, where price is a String.
         */
        public double oldPrice;
        public String title;
        public int total;
        public double price;
        public int isSeckill; //是否秒杀:0=否1=是
        public String subtitle;
    }
}
