/*
 * Contract only: the detail and first-page loads take ids, the two loadMore calls take no
 * arguments, and destroy ends it.
 */
package com.norberen.wlgmall.presenter;

/**
 * 揭晓详情：详情、本期参与记录（按期id分页）和往期揭晓（按商品id分页）
 */
public interface AnnouncePresenter {

    void loadAnnounceDetail(String proId, String recordId);

    void loadRecords(int recordId);

    void loadPreRecords(int proId);

    void loadMoreRecords();

    void loadMorePreRecords();

    void destroy();
}
