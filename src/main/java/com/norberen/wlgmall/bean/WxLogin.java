/*
 * Holds the token fields of a WeChat authorization reply, and on failure errcode and errmsg carry
 * the error.
 */
package com.norberen.wlgmall.bean;

/**
 * 微信授权返回的数据
 */

public class WxLogin {

	public String access_token;
	public int expires_in;
	public String refresh_token;
	public String openid;
	public String scope;
	public String unionid;

	// 出错时返回的字段
	public int errcode;
	public String errmsg;
}
