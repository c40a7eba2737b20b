/*
 * Plain holder of account totals and balances as doubles, except monthTotalAmount, which is a
 * string, and coefficient, an int.
 */
package com.norberen.wlgmall.bean;

public class RecommendAccount {

    public double totalAmount;
    public double takenAmount;
    public double brokerageSum;
    public int id;
    public int userId;
    public String rId;
    public String nickName;
    public String phone;
    public double expValue;
    public int coefficient;
    public double brokerage;
    public double lebi;
    public double integral;
    public double totalIntegral;
    public double usableSum;
    public double lowerTotalAmount;
    public String monthTotalAmount;
}
