/*
 * Holds one cart line: product ids, buy count, owner id, a flag and the embedded GoodsItemBean
 * record.
 */
package com.norberen.wlgmall.bean;

public class CartBean {
    public int proId;
    public boolean flag;
    public String isDel;
    public int proRecordId;
    public GoodsItemBean proRecord;
    public String createTime;
    public String state;
    public int id;
    public int buyNum;
    public int userId;

}
