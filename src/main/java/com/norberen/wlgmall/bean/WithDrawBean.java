/*
 * Withdrawal data: withdrawable lebi, integral and RMB amounts, the lefen rate, a flag and the zfb
 * account. toString prints all of them, quoting zfb.
 */
package com.norberen.wlgmall.bean;

public class WithDrawBean {
    public double lebi;         //可提现乐币数量
    public double integral;     //可提现积分数量
    public double lefenRate;    //乐分转换比例
    public double shiftRMB;     //可提现人民币
    public boolean flag;
    public String zfb;      //支付宝账号

    @Override
    public String toString() {
        return "WithDrawBean{" +
                "lebi=" + lebi +
                ", integral=" + integral +
                ", lefenRate=" + lefenRate +
                ", shiftRMB=" + shiftRMB +
                ", flag=" + flag +
                ", zfb='" + zfb + '\'' +
                '}';
    }
}
