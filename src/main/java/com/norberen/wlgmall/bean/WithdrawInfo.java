/*
 * Holds withdrawal figures as doubles, the realName and zfb strings, a flag and the user's
 * BankCard list.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

/**
 * 用户的提现信息
 */

public class WithdrawInfo {
	public double lebi;
	public double lefenRate;
	public double integral;
	public double shiftRMB;
	public String realName;
	public String zfb;
	public boolean flag;
	public List<BankCard> bankCards;
}
