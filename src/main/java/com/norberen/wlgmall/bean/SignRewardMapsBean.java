/*
 * One sign reward: type, isReceive as an int, and two display texts.
 */
package com.norberen.wlgmall.bean;

public class SignRewardMapsBean {

    public int type;
    public int isReceive;
    public String typeText;
    public String numberText;

}
