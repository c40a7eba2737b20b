/*
 * Callbacks for a goods item's three paged lists: participation records, past-round records and
 * share posts. Each list has a show method for a first page and an append method for the next
 * page, and all six take bare beans rather than HttpResult.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.GoodsRecordBean;
import com.norberen.wlgmall.bean.GoodsShareBean;
import com.norberen.wlgmall.bean.PreGoodsRecordBean;

/**
 * 商品的参与记录、往期记录、晒单分享列表
 */
public interface GoodsDetailListView {

    void showRecordList(GoodsRecordBean bean);

    void appendRecordList(GoodsRecordBean bean);

    void showPreRecordList(PreGoodsRecordBean bean);

    void appendPreRecordList(PreGoodsRecordBean bean);

    void showShareList(GoodsShareBean bean);

    void appendShareList(GoodsShareBean bean);

    /**
     * 请求失败：服务器返回的错误信息或网络错误
     */
    void showError(String msg);
}
