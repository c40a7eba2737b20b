/*
 * Participation detail for a product and one of its record ids.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 参与详情</p>
 */
public interface RecordDetailPresenter {

    void fetchRecordDetail(String proId, String recordId);

    void detach();
}
