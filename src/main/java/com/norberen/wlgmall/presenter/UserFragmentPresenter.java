/*
 * Presenter contract with a single call that loads user data.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

public interface UserFragmentPresenter extends BasePresenter {
    void getUserData();
}
