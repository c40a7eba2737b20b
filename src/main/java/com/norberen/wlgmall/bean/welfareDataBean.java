/*
 * Welfare data with two picture url strings and a click url. toString quotes all three and prints
 * a null one as 'null'.
 */
package com.norberen.wlgmall.bean;

public class welfareDataBean {
    public String pictureUrlNo;
    public String pictureUrlLogin;
    public String clickUrl;

    @Override
    public String toString() {
        return "welfareDataBean{" +
                "pictureUrlNo='" + pictureUrlNo + '\'' +
                ", pictureUrlLogin='" + pictureUrlLogin + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                '}';
    }
}
