package com.norberen.wlgmall.bean;

/**
 * A bottom tab: its fragment, title string and icon.
 */
public class TabBean {
    public Class<?> fragment;
    public int title;
    public int icon;

    public TabBean(Class<?> fragment, int title, int icon) {
        this.fragment = fragment;
        this.title = title;
        this.icon = icon;
    }
}
