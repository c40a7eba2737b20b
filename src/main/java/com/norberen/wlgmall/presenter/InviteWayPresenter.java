/*
 * Presenter contract with a single getData call; it does not extend BasePresenter.
 */
package com.norberen.wlgmall.presenter;

public interface InviteWayPresenter {
    void getData();
}
