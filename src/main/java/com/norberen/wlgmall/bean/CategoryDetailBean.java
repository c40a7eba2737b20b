/*
 * Holds a category listing response: pd repeats the query as a CategoryDetailInfoBean, and page
 * holds the paging state plus the GoodsItemBean results for the current page.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class CategoryDetailBean {

    public int last;
    public CategoryDetailInfoBean pd;
    public PageBean page;
    public static class PageBean {

        public int first;
        public boolean isHasNext;
        public boolean isHasPre;
        public int nextPage;
        public String orderBy;
        public String order;
        public boolean autoCount;
        public boolean orderBySetted;
        public ParamsBean params;
        public int pageNo;
        public int pageSize;
        public List<GoodsItemBean> result;
        public int totalCount;
        public int prePage;
        public int totalPages;

        public static class ParamsBean {
            /**
             * Same CategoryDetailInfoBean type as the outer pd field, but the two are separate
             * references.
             */
            public CategoryDetailInfoBean pd;

        }
    }
}
