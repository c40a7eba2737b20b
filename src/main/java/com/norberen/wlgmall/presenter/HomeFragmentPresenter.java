/*
 * Presenter contract with two loads: welfare data and the initial list data.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

public interface HomeFragmentPresenter extends BasePresenter {

    void getWelfareData();
    void initRecyclerViewData();
}
