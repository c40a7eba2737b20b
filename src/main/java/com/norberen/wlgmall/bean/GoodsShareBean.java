/*
 * Holds a page of shared posts about a product: paging fields, params with proId and scCount, and
 * one ResultBean per post with its author, text and two image lists.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class GoodsShareBean {

    public int pageNo;

    public boolean isHasNext;

    public ParamsBean params;
    public int totalPages;
    public boolean isHasPre;
    public List<ResultBean> result;


    public static class ParamsBean {

        public String proId;
        public int scCount;
    }

    public static class ResultBean {

        public String proTitle;
        public String title;
        public UserBean user;
        public String createSTime;
        public int proRecordId;
        public long createTime;
        public int id;
        public int userId;
        public String shareDesc;
        public List<ShareImgListBean> sharImgList;//分享图集
        public List<SourceAttrBean> sourceAttr;//滑动图集

        public static class UserBean {

            public String avatar;
            public String nickName;

        }
        /**
         * SourceAttrBean and ShareImgListBean have the same single imgPath field but are separate
         * types, so one cannot be assigned to the other.
         */
        public static class SourceAttrBean {
            public String imgPath;
        }

        public static class ShareImgListBean {
            public String imgPath;
        }
    }
}
