package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

public interface UserInvestInfoInputPresenter extends BasePresenter {
    /**
     * A single load that takes no arguments; extends BasePresenter, not BaseDataPresenter.
     */
    void initData();
}
