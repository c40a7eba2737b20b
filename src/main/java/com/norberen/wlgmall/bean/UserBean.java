/*
 * Full user record as plain public fields, mostly strings; id, vip and the code state and time
 * fields are ints.
 */
package com.norberen.wlgmall.bean;

public class UserBean {

    public String avatar;
    public String createTime;
    public String email;
    public int getCodeState;
    public int getCodeTime;
    public String getPhoneCode;
    public int id;
    public String invitName;
    public String inviteCode;
    public String isDel;
    public String lastName;
    public String lastRecommend;
    public String loginTime;
    public String loginAddress;
    public String nickName;
    public String phone;
    public String pwd;
    public String refferee;
    public int regCodeState;
    public int regCodeTime;
    public String regPhoneCode;
    /**
     * sex is a string here while SubmitUserInfoBean holds it as an int, so moving the value
     * between them needs a conversion.
     */
    public String sex;
    public String state;
    public String tel;
    public String userInfo;
    public String userName;
    public String userType;
    public int vip;
    public String pwdStrength;
    public String qq;
    public String rUserId;
    public String birthday;
}
