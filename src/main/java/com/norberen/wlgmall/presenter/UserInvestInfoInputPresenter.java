/*
 * Presenter contract that loads initial data and adds one item from seven strings: name, phone,
 * platform, amount, cycle, date and cycleCompany.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

public interface UserInvestInfoInputPresenter extends BasePresenter {
    void initData();

    void addInvestItem(String name, String phone, String platform, String amount, String cycle, String date, String cycleCompany);
}
