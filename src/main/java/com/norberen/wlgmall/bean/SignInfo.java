/*
 * Sign-in data: reward entries, per-day sign records and rule HTML text.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class SignInfo {
    public List<SignRewardMapsBean> signRewardMaps;
    public List<SignsBean> signs;
    public String signRuleHtml;
}
