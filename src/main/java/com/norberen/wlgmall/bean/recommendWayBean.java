/*
 * Referral sharing data: phone, invite code, icon, picture and upload url strings.
 */
package com.norberen.wlgmall.bean;

public class recommendWayBean {
    public String phone;
    public String inviteCode;
    public String icon;
    public String picture;
    public String uploadUrl;
}
