/*
 * Presenter contract with one call that loads data for an integer id.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

public interface LicaiDetailPresenter extends BasePresenter {

    void initData(int id);
}
