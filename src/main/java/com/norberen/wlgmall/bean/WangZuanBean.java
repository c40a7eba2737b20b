/*
 * Task list item that is either a data row or an ad slot. Each constructor sets type and one ad
 * object, from the JD or the Tencent ad SDK. Both ad fields are transient, so Java serialization
 * skips them and they are null after deserialization.
 */
package com.norberen.wlgmall.bean;

import com.jd.jdadsdk.NativeAdRef;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.io.Serializable;

/**
 * 功能：特惠任务的实体类
 */
public class WangZuanBean implements Serializable{
    //预期年化    累计收益     投资期间   封面
    public double expectedAnnualized;
    public double incomeTotal;
    public double interest;
    public int term;
    public int type=0;
    public int id;
    //标题
    public String title;
    public long createTime;
    public String wzName;
    public String logo;
    public String mark;
    public String rebate;
    transient public NativeAdRef nativeAdRef;
    public transient NativeExpressADView nativeAd;

    public String[] marks;

    public WangZuanBean(int itemType, NativeAdRef nativeAdRef) {
        this.type = itemType;
        this.nativeAdRef = nativeAdRef;
    }

    public WangZuanBean(int itemType, NativeExpressADView nativeAd) {
        this.type = itemType;
        this.nativeAd = nativeAd;
    }
}
