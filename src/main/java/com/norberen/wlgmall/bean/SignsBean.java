/*
 * One sign-in day: addTime, state, date text and an isEmpty flag, all set by the only constructor.
 */
package com.norberen.wlgmall.bean;

public class SignsBean {
    public int addTime;
    public int state;
    public String date;
    public boolean isEmpty;
    public SignsBean(int addTime, int state, String date, boolean isEmpty) {
        this.addTime = addTime;
        this.state = state;
        this.date = date;
        this.isEmpty = isEmpty;
    }
}
