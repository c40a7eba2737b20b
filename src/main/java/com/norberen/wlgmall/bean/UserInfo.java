/*
 * Logged-in user fields: name, phones, invite code, token, avatar, vip level, referee and the
 * total, next and vipValue figures.
 */
package com.norberen.wlgmall.bean;

public class UserInfo {
    public String userName;
    public String phone;
    public String inviteCode;//邀请码
    public String token;
    public String avatar;//头像
    public int vip;//vip
    public String nickname;
    public String ophone;
    public double total;
    public double next; //下一规则
    public double vipValue; // 身份显示
    public int referee;
}
