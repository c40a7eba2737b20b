/*
 * Represents a category entry with an icon, title, type flag and selected state; three
 * constructors build it.
 */
package com.norberen.wlgmall.bean;

public class CategoryItemBean {

    public boolean selected;
    public int icon;
    public String title;
    public String typeFlag;

    public CategoryItemBean(int icon, String title,String typeFlag) {
        this.icon = icon;
        this.title = title;
        this.typeFlag = typeFlag;
    }

    public CategoryItemBean(String title, String typeFlag) {
        // Delegates with icon 0.
        this(0, title, typeFlag);
    }

    /**
     * Leaves icon at its default of 0, as the two-argument constructor does, but also sets
     * selected.
     */
    public CategoryItemBean(String title, String typeFlag, boolean selected) {
        this.title = title;
        this.typeFlag = typeFlag;
        this.selected = selected;
    }
}
