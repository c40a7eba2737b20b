/*
 * Event carrying four public strings for subscribers; any field left unset stays null.
 */
package com.norberen.wlgmall.event;

public class RefreshSettingsValueEvent {
    public String NickName;
    public String RealName;
    public String QQ;
    public String AliPay;
}
