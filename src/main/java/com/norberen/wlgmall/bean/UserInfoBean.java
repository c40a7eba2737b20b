/*
 * User record with id, nickName, phone, avatar and a nested UserDetailInfo. userInfo starts as a
 * fresh UserDetailInfo, so it is non-null unless later set to null. toString labels it
 * userDetailInfo.
 */
package com.norberen.wlgmall.bean;

import java.io.Serializable;

/**
 * 功能： 用户信息
 */
public class UserInfoBean implements Serializable {
    public int id;
    public String nickName;
    public String phone;
    public String avatar;
    public UserDetailInfo userInfo = new UserDetailInfo();

    @Override
    public String toString() {
        return "UserInfoBean{" +
                "id=" + id +
                ", nickName='" + nickName + '\'' +
                ", phone='" + phone + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userDetailInfo=" + userInfo +
                '}';
    }
}
