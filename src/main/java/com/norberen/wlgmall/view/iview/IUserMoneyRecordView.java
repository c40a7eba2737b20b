/*
 * Money record callbacks: a MoneyRecordAdapter with an isRefresh flag and a Double total, or
 * noData.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.view.adapter.MoneyRecordAdapter;

public interface IUserMoneyRecordView extends IBaseView{


    void showView(boolean isRefresh, Double total, MoneyRecordAdapter adapter);

    void noData();
}
