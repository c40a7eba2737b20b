/*
 * Package-private contract for paged loading with no parameters, extended by other presenter
 * interfaces here.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

interface BaseDataPresenter extends BasePresenter{
    void getData();
    void updateData();
    void getMoreData();
}
