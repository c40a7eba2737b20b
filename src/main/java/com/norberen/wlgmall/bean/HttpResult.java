/*
 * Generic response envelope: status code, message, an isArea flag, a payload typed by T and an
 * optional Account summary. toString prints all of them, using data's own toString.
 */
package com.norberen.wlgmall.bean;

public class HttpResult<T> {
    public int code;
    public String msg;
    public int isArea;

    public T data;

    @Override
    public String toString() {
        return "HttpResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", isArea=" + isArea +
                ", data=" + data +
                ", account=" + account +
                '}';
    }

    public Account account;
    public class Account{
        public String usableSum;
        public double integral;
    }

}
