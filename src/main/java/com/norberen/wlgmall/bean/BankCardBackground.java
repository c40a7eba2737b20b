/*
 * Groups three int values for a bank card's small image, big image and background, with a toString
 * that lists all three.
 */
package com.norberen.wlgmall.bean;

public class BankCardBackground {
    @Override
    public String toString() {
        return "BankCardBackground{" +
                "smallImg=" + smallImg +
                ", bigImg=" + bigImg +
                ", background=" + background +
                '}';
    }

    public int smallImg;
    public int bigImg;
    public int background;
}
