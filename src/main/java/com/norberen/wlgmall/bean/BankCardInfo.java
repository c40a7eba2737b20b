/*
 * Holds bank card input: the holder name, card and bank numbers, the orange value, city, province
 * and a default flag.
 */
package com.norberen.wlgmall.bean;

public class BankCardInfo {
    public String userName;
    public String cardNo;
    public String bankNo;
    public String orange;
    public String city;
    public String province;
    public int isdefault;

}
