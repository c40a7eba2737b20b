/*
 * Holds one invite record as listed by FranchiseeInvite; the user ids are Strings, while id is an
 * int and createTime is a long.
 */
package com.norberen.wlgmall.bean;

public class InviteInfo {

    public int id;
    /** 用户id */
    public String userId;
    /** 被邀请人id */
    public String ruserId;
    /** 推荐人手机号 */
    public String lastRecommend;
    /** 纯乐币0，真实商品1 */
    public int type;
    /** 是否买了商品 买了为1 */
    public int isBuy;
    public long createTime;
    /** 金额 */
    public double totalAmount;
    /** 系数 */
    public int coefficient;
    public String phone;
    public String nickName;
    public String userName;
}
