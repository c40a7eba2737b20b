/*
 * Selected-module entry: type, icon as an int, and title text.
 */
package com.norberen.wlgmall.bean;

public class SelectedModule {
    public int type;
    public int icon;
    public String title;
}
