/*
 * Declares only the contract; each record kind has a first-load call and a load-more call taking
 * the same start and end dates.
 */
package com.norberen.wlgmall.presenter;

/**
 * 我的账户：乐币、乐分明细，日期格式yyyy-MM-dd HH:mm:ss
 */
public interface AccountPresenter {

    void loadRecords(String startDate, String endDate);

    void loadMoreRecords(String startDate, String endDate);

    void loadLefenRecords(String startDate, String endDate);

    void loadLefenMoreRecords(String startDate, String endDate);

    void detachView();
}
