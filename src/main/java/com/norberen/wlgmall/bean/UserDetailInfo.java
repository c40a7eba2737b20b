/*
 * Profile fields: sex as an int, birthday, qq and zfb account texts, real name, address and id. It
 * is Serializable so it can sit inside a serialized UserInfoBean. toString prints every field
 * except id.
 */
package com.norberen.wlgmall.bean;

import java.io.Serializable;

/**
 * 功能：  个人信息页面的数据
 */
public class UserDetailInfo implements Serializable{
    public int sex;
    public String birthday;
    public String qq;
    public String zfb;
    public String realName;
    public String address;
    public int id;

    @Override
    public String toString() {
        return "UserDetailInfo{" +
                "sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", qq='" + qq + '\'' +
                ", zfb='" + zfb + '\'' +
                ", realName='" + realName + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
