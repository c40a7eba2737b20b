/*
 * Holds a reduced record: the product record's total, luckyNo and deadline, the user's nickName,
 * join times and a few ids and counts.
 */
package com.norberen.wlgmall.bean;

public class ChartListBean {

    public ProRecordBean proRecord;
    public int sumNumber;
    public UserBean user;
    public String postalRecord;
    public String openSTime;
    public int luckyNo_id;
    public int id;
    public String joinSTime;
    public long joinTime;

    public static class ProRecordBean {
        public int total;
        public int luckyNo;

        public int deadline;
    }

    public static class UserBean {
        public String nickName;
    }
}
