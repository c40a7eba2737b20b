/*
 * Holds category query parameters: the page number as a String, the choose ints, type, type1,
 * typeFlag and search text.
 */
package com.norberen.wlgmall.bean;

public class CategoryDetailInfoBean {

    public String pageNo;

    public int choose;


    public int chooseB;
    public int choose1;


    public String type;
    public String search;
    public String type1;

    public String typeFlag;
}
