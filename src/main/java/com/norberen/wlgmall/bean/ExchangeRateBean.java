/*
 * Holds the lebi and integral amounts together with shiftLebi and lebiRate.
 */
package com.norberen.wlgmall.bean;

public class ExchangeRateBean {

    public double lebi;
    public int shiftLebi;
    public double integral;
    public double lebiRate;
}
