/*
 * Callbacks for one participation record's detail: the UserRecordDetail result or an error.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserRecordDetail;

/**
 * <p>Description: 参与详情</p>
 */
public interface RecordDetailView {

    void showDetail(HttpResult<UserRecordDetail> result);

    void showError(String msg);
}
