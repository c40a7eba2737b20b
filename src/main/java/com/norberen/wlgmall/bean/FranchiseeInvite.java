/*
 * Holds invite data: the user's inviteCode and picture, plus result, which is one page of
 * InviteInfo entries with paging counters and a params block carrying a userId.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class FranchiseeInvite {
    public String inviteCode;

    public InviteList result;
    public String picture;

    public static class InviteList {
        public boolean isHasNext;
        public boolean autoCount;
        public ParamsBean params;
        public int first;
        public boolean orderBySetted;
        public int totalPages;
        public int totalCount;
        public int prePage;
        public int nextPage;
        public String order;
        public int pageNo;
        public int pageSize;
        public boolean isHasPre;
        public List<InviteInfo> result;
        public static class ParamsBean {

            public int userId;
        }
    }
}
