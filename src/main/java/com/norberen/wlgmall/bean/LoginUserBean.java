/*
 * Holds the logged-in user's profile, balances, order counters and session token as plain public
 * fields, with no checks or logic beyond a debug string. Any code holding the object may read or
 * overwrite any field directly.
 */
package com.norberen.wlgmall.bean;

public class LoginUserBean {

    public int id; // 用户id
    public double next;
    public double total;
    public String phone;
    public double vipValue;
    public int refferee;
    public String inviteCode;
    public String nickname;
    public String ophone;
    public String avatar;
    public String userName;
    public int vip;
    public String token;
    public String lebi;
    public String lefen;
    public String luckPoint;
    public int dqr;// 待确认
    public int dfh; // 待发货
    public int dsh; // 待收货
    public int dsd;
    public String usableSum;

    @Override
    public String toString() {
        return "LoginUserBean{" +
                "next=" + next +
                ", total=" + total +
                ", phone='" + phone + '\'' +
                ", vipValue=" + vipValue +
                ", refferee=" + refferee +
                ", inviteCode='" + inviteCode + '\'' +
                ", nickname='" + nickname + '\'' +
                ", ophone='" + ophone + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userName='" + userName + '\'' +
                ", vip=" + vip +
                ", token='" + token + '\'' +
                ", lebi='" + lebi + '\'' +
                ", lefen='" + lefen + '\'' +
                ", luckPoint='" + luckPoint + '\'' +
                ", dqr=" + dqr +
                ", dfh=" + dfh +
                ", dsh=" + dsh +
                ", dsd=" + dsd +
                ", usableSum='" + usableSum + '\'' +
                '}';
    }
}
