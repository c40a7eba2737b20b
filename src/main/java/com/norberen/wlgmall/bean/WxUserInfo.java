/*
 * Holds a WeChat user's profile plus errcode and errmsg for failed replies, and implements
 * Serializable so it can travel in an Intent extra.
 */
package com.norberen.wlgmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 微信用户的信息
 */

public class WxUserInfo implements Serializable {

	public String country;
	public String unionid;
	public String province;
	public String city;
	public String openid;
	public int sex;
	public String nickname;
	public String headimgurl;
	public List<String> privilege;

	// 出错时返回的字段
	public int errcode;
	public String errmsg;

	/**
	 * Lists every field; null strings print as 'null' inside quotes, and privilege prints through
	 * the List's own toString.
	 */
	@Override
	public String toString() {
		return "WxUserInfo{" +
				"country='" + country + '\'' +
				", unionid='" + unionid + '\'' +
				", province='" + province + '\'' +
				", city='" + city + '\'' +
				", openid='" + openid + '\'' +
				", sex=" + sex +
				", nickname='" + nickname + '\'' +
				", headimgurl='" + headimgurl + '\'' +
				", privilege=" + privilege +
				", errcode=" + errcode +
				", errmsg='" + errmsg + '\'' +
				'}';
	}
}
