/*
 * Investment record list callbacks: a UserInvestRecordAdapter with an isHasNext paging flag, or
 * NoData.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.view.adapter.UserInvestRecordAdapter;

public interface IUserInvestRecordView extends IBaseView{

    void showList(boolean isHasNext, UserInvestRecordAdapter adapter);

    void NoData();
}
