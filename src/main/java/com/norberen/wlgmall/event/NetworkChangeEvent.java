/*
 * Event object carrying three connectivity flags, each false until a sender sets it.
 */
package com.norberen.wlgmall.event;

public class NetworkChangeEvent {
    public boolean isWifiConnected;
    public boolean is3gConnected;
    public boolean isNetWorkAvailable;
}
