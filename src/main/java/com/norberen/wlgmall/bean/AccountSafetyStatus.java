/*
 * Holds account safety fields: bank card count, real name, email and zfb.
 */
package com.norberen.wlgmall.bean;

public class AccountSafetyStatus {

    public int bankCount;
    public String realName;
    public String email;
    public String zfb;
}
