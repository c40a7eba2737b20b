package com.norberen.wlgmall.bean;

/**
 * One invest record, with the fields UserApi.addInvestItem sends.
 */
public class InvestBean {
    public int id;
    public String investmentName;
    public String investmentPhone;
    public String platform;
    public String amount;
    public String cycle;
    public String cycleCompany;
    public String investmentDate;
}
