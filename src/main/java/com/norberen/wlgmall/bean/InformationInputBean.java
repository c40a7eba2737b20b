/*
 * Pairs an integer type with one InvestBean for an input entry.
 */
package com.norberen.wlgmall.bean;

public class InformationInputBean {
    public int type;
    public InvestBean mInvestBean;
}
