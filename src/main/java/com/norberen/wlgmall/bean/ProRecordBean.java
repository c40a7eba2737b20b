/*
 * Holds a titled list of goods items together with a return URL string.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class ProRecordBean {

    public String listTile;
    public String returnUrl;
    public List<GoodsItemBean> proRecordList;
}
