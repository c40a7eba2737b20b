package com.norberen.wlgmall.bean;

public class UserHomeBean {
    //头像
    public String avatar;
    //累计投资金额
    public double totalAmount;
    //累计返佣
    public double brokerage;
    //会员等级
    public int vip;
    //昵称
    public String nickname;
    //发布的故事数量
    public int count;
    //累计积分
    public int totalIntegral;
    //可用乐分
    public double lefen;
    public String infoInputHint;
    public int notPassCount;
}
