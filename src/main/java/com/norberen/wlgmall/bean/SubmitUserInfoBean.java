/*
 * Collects profile edits to submit, with sex as an int, unlike the string sex in UserBean.
 */
package com.norberen.wlgmall.bean;

public class SubmitUserInfoBean {

    public String address;
    public String birthday;
    public String nickName;
    public String qq;
    public int sex;
}
