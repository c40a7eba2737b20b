/*
 * Stand-in for com.qq.e.comm.util.AdError of the GDT ad SDK (Tencent 广点通), which Maven doesn't
 * serve: why no ad came.
 */
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
