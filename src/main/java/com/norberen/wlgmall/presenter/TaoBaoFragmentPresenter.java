/*
 * Presenter contract for a searchable paged list: search by a restrict string, refresh, and load
 * the next page.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

public interface TaoBaoFragmentPresenter extends BasePresenter{
    void searchData(String restrict);
    void updateData();
    void getMoreData();
}
