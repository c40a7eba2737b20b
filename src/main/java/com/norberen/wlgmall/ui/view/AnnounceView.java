/*
 * Callbacks for the announcement detail screen. It receives the detail plus two paged lists, this
 * round's participation records and past rounds' records, each with its own first-page and
 * next-page method, and one error callback.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.AnnounceBean;
import com.norberen.wlgmall.bean.GoodsRecordBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PreGoodsRecordBean;

/**
 * 揭晓详情页：详情、本期参与记录和往期揭晓
 */
public interface AnnounceView {

    void showAnnounceDetail(HttpResult<AnnounceBean> result);

    void showRecords(HttpResult<GoodsRecordBean> result);

    void showMoreRecords(HttpResult<GoodsRecordBean> result);

    void showPreRecords(HttpResult<PreGoodsRecordBean> result);

    void showMorePreRecords(HttpResult<PreGoodsRecordBean> result);

    void onError(String error);
}
