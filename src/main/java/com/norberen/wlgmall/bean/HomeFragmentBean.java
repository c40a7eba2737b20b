/*
 * Holds the home screen data in four lists: recommended products, banner adverts as
 * BannerItemBean, recent orders, and product records. Recommended products keep every value except
 * id as a String, including numeric ones such as price, total and num, so callers parse them
 * before arithmetic.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class HomeFragmentBean {


    public List<RecommendListBean> recommendList;
    public List<BannerItemBean> adverts;
    public List<OrderListBean> orderList;
    public List<ProRecordBean> proRecord;

    public static class RecommendListBean {

        public int id;
        public String type;
        public String updateTime;
        public String sales;
        public String prId;
        /** 是否推荐:0=否;1=是 */
        public String isRecommend;
        public String price;
        public String oldPrice;
        /** 是否虚拟商品:0=否;1=是 */
        public String isVirtual;
        /** 库存 */
        public String total;
        /** 乐币比例(扩大100倍后的值) */
        public String num;
        public String title;
        /** 邮费价格 */
        public String area;
        /** 是否秒杀:0=否1=是 */
        public String isSeckill;
        public String subtitle;
        /** 状态:1=上架;0=下架 */
        public String state;
        public String describes;
        /** 图片连接 */
        public String imgPath;
    }

    public static class OrderListBean {
        public long openTime;
        public String winLuckyNo;
        public String price;
        /**
         * Reuses GoodsItemBean for the product record, so it carries the ints and the double price
         * defined there.
         */
        public GoodsItemBean proRecord;
        /** 0 未分享 1 被分享 2 没有分享  */
        public String shareState;
        public String isShare;
        /** 中奖地址 */
        public String postalRecord;
        /** 领取奖品方式 1是收货 2是乐分  */
        public String postType;
        /** 真实 商品id */
        public String proId;
        public int id;
        public String loginAddress;
        /** 开奖时间 */
        public String openSTime;
        public String oId;
        /** 总参与数量 */
        public String sumNumber;
        public String title;
        public String joinSTime;
        public String proRecordId;
        /** 随机  */
        public String luckyNo_id;
        public UserBean user;
        /** 订单号码 */
        public String orderId;
        public String minImgPath;
        public String number;
        public String userId;
        /**
         * joinTime is a String here, while openTime is a long.
         */
        public String joinTime;
    }
}
