/*
 * Verification-code response: result code, message, a newCode value and two long time fields.
 */
package com.norberen.wlgmall.bean;

public class AuthCodeBean {
    public int code;
    public long codeTimeOut;
    public long endTime;
    public String msg;
    public int newCode;
}
