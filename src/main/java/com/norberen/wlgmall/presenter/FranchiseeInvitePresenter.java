/*
 * Franchise invite list: loadInvite fetches the first page, and loadMoreInvite the next.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 加盟：推荐邀请</p>
 */
public interface FranchiseeInvitePresenter {

    void loadInvite();

    void loadMoreInvite();

    void detach();
}
